/*
 * Reacts to server results on the forgot-password screen by message code. 1003 starts the
 * verification-code countdown. 1009 stores the received code and, when a carrier number is known,
 * texts it there. 1010 sends the reset request with phone, password and stored code. Its reply
 * returns through ForgetPasswordCallback as 1004, which hands the phone back to the caller and
 * closes the screen. Codes not listed are ignored, since the switch has no default.
 */
package com.meltelix.tchy.consignee.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.net.request.AuthRequestFactory;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.LogUtil;

/**
 * @category 忘记密码信息接收处理
 */
class ForgetPasswordMessageHandler implements MessageHandler{

	final ForgetPasswordActivity activity;

	ForgetPasswordMessageHandler(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		final ReceivedPacket packet = (ReceivedPacket) msg.obj;
		switch (msg.what) {
		case 1003:// 获取验证码
			if (packet.getCode() == 0) {
				activity.showToast(packet.getMessage());
				// The flag is raised and the button greyed before the countdown starts.
				activity.isCounting = true;
				activity.getCodeButton.setBackgroundResource(R.drawable.btn_bg_disable);
				activity.startCountDown(activity.countdownMillis, activity.getCodeButton, "");
			} else {
				activity.showToast(packet.getMessage());
			}
			break;
		case 1004: // 重置密码
			if (packet.getCode() == 0) {
				activity.showToast(packet.getMessage());
				// The login screen fills in the phone from this result.
				activity.setResult(Activity.RESULT_OK, new Intent().putExtra("username", activity.phoneEdit.getText().toString().trim()));
				activity.finishActivity(activity);
			} else {
				activity.showToast(packet.getMessage());
			}
			break;
		case 1009: // 收到验证码后通过短信验证手机号
	        // The code arrives as the packet's message text and is kept on the activity because
	        // case 1010 sends it with the reset request.
	        activity.verifyText = packet.getMessage();
	        LogUtil.Logger.log("获取到验证码");
			UserSession.setIsHaveAuthcode(true);
			// When there is no carrier service number the SMS is skipped, but the code stays
			// stored and the session flag stays set.
			String phoneNum = AppUtils.getCarrierServiceNumber();
			if (phoneNum != null) {
				AppUtils.sendSms(activity, phoneNum, "验证码:" + activity.verifyText+"直接发送短信以验证手机号[示例物流]");
			}
			break;
		case 1010://发送重置密码请求
			if (packet.getCode() == 0) {
				// The +"" turns a null verifyText into the string "null" rather than passing null.
				activity.requestData(AuthRequestFactory.buildResetPasswordRequest(
						activity.phoneEdit.getText().toString().trim(),
						activity.passwordEdit.getText().toString().trim(),
						activity.verifyText+""), new ForgetPasswordCallback(this), true, "加载中...", false);
			} else {
				activity.showToast(packet.getMessage());
			}
			break;
		}
	}
	
}
