/*
 * Asks for confirmation before a wallet row is deleted from the SpinnerView drop-down list.
 */
package com.meltelix.tchy.consignee.view;

import android.view.View;

import com.meltelix.tchy.consignee.bean.WalletBean;
import com.meltelix.tchy.consignee.view.dialog.CustomDialog;

class DeleteItemClickListener implements View.OnClickListener {
    final SpinnerAdapter adapter;
    private final WalletBean wallet;

    DeleteItemClickListener(SpinnerAdapter spinnerAdapter, WalletBean item) {
        this.adapter = spinnerAdapter;
        wallet = item;
    }

    @Override
    public void onClick(View v) {
        // The card number is put into the message so the user can see which account will be
        // removed.
        String title = "你确定要删除" + wallet.getCardNumber() + "账号的所有数据?";
        CustomDialog.AlertBuilder alertBuilder = new CustomDialog.AlertBuilder(adapter.spinner.getContext());
        // The confirm button gets ConfirmDeleteListener, which does the removal. The cancel button
        // gets CancelDeleteListener, which only closes the dialog.
        alertBuilder.setTitle("删除账号信息").setMessage(title).setPositiveButton("确定", new ConfirmDeleteListener(this, wallet)).setNegativeButton("取消", new CancelDeleteListener(this));
        CustomDialog build = alertBuilder.create();
        build.show();
    }
}
