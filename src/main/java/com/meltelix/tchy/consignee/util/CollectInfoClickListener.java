/*
 * Click handler for the collect-information popup. It always closes
 * DialogManager.collectInfoPopup. Only when a network connection is present does it open
 * CollectInformationActivity with AnimationHelper's transition.
 */
package com.meltelix.tchy.consignee.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meltelix.tchy.consignee.activity.CollectInformationActivity;
import com.meltelix.tchy.consignee.network.NetworkUtils;

class CollectInfoClickListener implements View.OnClickListener {

    private final Context context;

    CollectInfoClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // When offline, the user gets a toast and the popup closes without any navigation.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtil.showToast(context, "网络环境不好，请检查网络或者稍候再试");
            DialogManager.collectInfoPopup.dismiss();
            return;
        }
        DialogManager.collectInfoPopup.dismiss();
        Intent intent = new Intent();
        intent.setClass(context, CollectInformationActivity.class);
        context.startActivity(intent);

        AnimationHelper.overrideExitTransition(context);
    }
}
