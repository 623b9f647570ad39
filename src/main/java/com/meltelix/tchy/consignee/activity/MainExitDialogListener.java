/*
 * Listener for a main-screen dialog. Confirming does nothing, while cancelling calls
 * UserSession.exitUser(true). Neither path dismisses the dialog here.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.view.dialog.DialogBuilder;

class MainExitDialogListener implements DialogManager.DialogCallback
{
    final MainActivity activity;

    MainExitDialogListener(MainActivity mainActivity)
    {
        this.activity = mainActivity;
    }

    @Override
    public void onConfirm(DialogBuilder dialog)
    {
    }

    @Override
    public void onCancel(DialogBuilder dialog)
    {
        UserSession.exitUser(true);
    }
}
