/*
 * Confirming the work-state dialog dismisses it, requests work state 1 through switchWorkState(1,
 * true) and unchecks the bottom order and task buttons; cancelling only dismisses. The requested
 * value stays in activity.workState, which the 2006 reply handler commits to the session when the
 * result byte is 0.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.view.dialog.DialogBuilder;

class MainSwitchDialogListener implements DialogManager.DialogCallback
{
    final MainActivity activity;

    MainSwitchDialogListener(MainActivity mainActivity)
    {
        this.activity = mainActivity;
    }

    @Override
    public void onConfirm(DialogBuilder dialog)
    {
        dialog.dismiss();
        activity.workState = 1;
        activity.switchWorkState(activity.workState, true);

        activity.bottomOrderButton.setChecked(false);
        activity.bottomTaskButton.setChecked(false);
    }

    @Override
    public void onCancel(DialogBuilder dialog)
    {
        dialog.dismiss();
    }
}
