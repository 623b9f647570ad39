/*
 * Closes the delete-confirmation dialog on the cancel button, leaving the wallet list and its
 * stored copy unchanged.
 */
package com.meltelix.tchy.consignee.view;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteItemClickListener parent;

    CancelDeleteListener(DeleteItemClickListener deleteItemClickListener) {
        parent = deleteItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
