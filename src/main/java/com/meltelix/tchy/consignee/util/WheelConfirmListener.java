/*
 * Handles the confirm button of a WheelDialog. It closes the popup, stores the current item of
 * both wheels on the dialog and posts them to the dialog's handler as one string under its message
 * code.
 */
package com.meltelix.tchy.consignee.util;

import android.os.Message;
import android.view.View;

class WheelConfirmListener implements View.OnClickListener {
	final WheelDialog owner;

	WheelConfirmListener(WheelDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.popup.popupWindow.dismiss();
		owner.bankName = owner.bankAdapter.getItem(owner.wheelBank.getCurrentItem());
		owner.typeName = owner.typeAdapter.getItem(owner.wheelType.getCurrentItem());

		Message message = Message.obtain();
		message.what = owner.messageWhat;
		// Example: selections "A" and "B" give "A (B)".
		message.obj = new StringBuilder(owner.bankName).append(" (" + owner.typeName + ")").toString();

		owner.handler.sendMessage(message);
	}
}
