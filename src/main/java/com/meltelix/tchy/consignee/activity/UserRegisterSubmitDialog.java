/*
 * Network-error helper for the registration screen. Once the network is ready again, it retries by
 * calling submit with the submit button view, just as a tap on that button would.
 */
package com.meltelix.tchy.consignee.activity;

import android.content.Context;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.network.NetworkErrorHandler;

class UserRegisterSubmitDialog extends NetworkErrorHandler {
    final UserRegisterActivity activity;

    UserRegisterSubmitDialog(UserRegisterActivity activity, Context context, String message) {
        super(context, message);
        this.activity = activity;
    }

    @Override
    public void onNetworkReady() {
        activity.submit(activity.findViewById(R.id.btn_submit_userinfo));
    }

}
