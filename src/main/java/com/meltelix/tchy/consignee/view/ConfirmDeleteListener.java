/*
 * Handles the confirm button of the delete dialog built by DeleteItemClickListener: it closes the
 * dialog, drops the chosen wallet from the shared adapter list, redraws the list and stores what
 * remains.
 */
package com.meltelix.tchy.consignee.view;

import android.content.DialogInterface;

import com.meltelix.tchy.consignee.bean.WalletBean;
import com.meltelix.tchy.consignee.util.PreferenceStore;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteItemClickListener parent;
    private final WalletBean wallet;

    ConfirmDeleteListener(DeleteItemClickListener deleteItemClickListener, WalletBean item) {
        this.parent = deleteItemClickListener;
        wallet = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // List.remove(Object) drops only the first element equal to the wallet; if none matches,
        // the list is unchanged but is still redrawn and stored.
        parent.adapter.items.remove(wallet);
        parent.adapter.notifyDataSetChanged();
        // The whole remaining list is written under this key, so the stored copy matches what the
        // drop-down now shows.
        PreferenceStore.getInstance().putObject("wallet_tempalte", parent.adapter.items);
    }
}
