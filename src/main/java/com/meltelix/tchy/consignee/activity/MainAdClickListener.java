/*
 * Handles taps on the main screen's ad carousel. An open sliding menu is closed first. Otherwise
 * the tapped ad's link, if it has one, opens in a web view, gated by a shared ready flag.
 */
package com.meltelix.tchy.consignee.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.meltelix.tchy.consignee.util.AnimationHelper;
import com.meltelix.tchy.consignee.util.FlagResetThread;
import com.meltelix.tchy.consignee.view.addcycle.ImageCycleView;

class MainAdClickListener implements ImageCycleView.OnAdClickListener
{
    final MainActivity activity;

    MainAdClickListener(MainActivity mainActivity)
    {
        this.activity = mainActivity;
    }

    @Override
    public void onAdClick(int position, View view)
    {
        // While the menu is showing, a tap only closes it and never opens the ad.
        if (MainActivity.slidingMenu.isMenuShowing())
        {
            MainActivity.slidingMenu.showContent();
        }
        else
        {
            if (!TextUtils.isEmpty(activity.adInfos.get(position).getLinkAddress())
                    && FlagResetThread.ready)
            {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("intent_id", activity.adInfos
                        .get(position).getLinkAddress());
                activity.startActivity(intent);
                AnimationHelper.overrideExitTransition(activity);
                // Clearing the flag before starting FlagResetThread(1000) makes further taps do
                // nothing until ready is true again.
                FlagResetThread.disable();
                new FlagResetThread(1000).start();
            }
        }
    }
}
