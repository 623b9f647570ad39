/*
 * Handles the two buttons of the complaint dialog: confirm does nothing and cancel submits the
 * complaint.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.view.dialog.DialogBuilder;

/**
 * 投诉对话框的按钮回调
 */
class ComplaintDialogListener implements DialogManager.DialogCallback {
	
	final ComplaintActivity activity;
	
	ComplaintDialogListener(ComplaintActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm(DialogBuilder dialog) {
		
	}
	
	@Override
	public void onCancel(DialogBuilder dialog) {
		// The submit action is tied to onCancel, so the dialog's cancel-side button is the one
		// that sends the complaint.
		activity.submitComplaint();
	}
}
