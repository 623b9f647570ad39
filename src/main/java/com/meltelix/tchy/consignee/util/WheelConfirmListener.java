package com.meltelix.tchy.consignee.util;

import android.os.Message;
import android.view.View;

class WheelConfirmListener implements View.OnClickListener {
	final WheelDialog dialog;

	WheelConfirmListener(WheelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dialog.popupWindow.dismiss();
		dialog.bankName = dialog.bankAdapter.getItem(dialog.wheelBank.getCurrentItem());
		dialog.typeName = dialog.typeAdapter.getItem(dialog.wheelType.getCurrentItem());

		Message message = Message.obtain();
		message.what = dialog.messageWhat;
		message.obj = new StringBuilder(dialog.bankName).append(" (" + dialog.typeName + ")").toString();

		dialog.handler.sendMessage(message);
	}
}
