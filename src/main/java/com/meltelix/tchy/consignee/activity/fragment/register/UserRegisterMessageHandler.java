/*
 * Dispatches the register fragment's service replies by code: 1000 registration, 1001 auto-login,
 * 1003 send-code, 1009 received auth code and 1010 auth-code report. Each code is fed by a
 * callback that forwards its packet here. Success branches move the flow on by updating
 * UserSession and fragment state, and most failure branches toast the server message.
 */
package com.meltelix.tchy.consignee.activity.fragment.register;

import android.os.Message;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.net.request.AuthRequestFactory;
import com.meltelix.tchy.consignee.service.MessageHandler;
import com.meltelix.tchy.consignee.service.ServiceManager;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.LogUtil;

/**
 * UserRegisterFragment Message处理器
 */
class UserRegisterMessageHandler implements MessageHandler {

	final UserRegisterFragment fragment;

	UserRegisterMessageHandler(UserRegisterFragment fragment) {
		this.fragment = fragment;
	}

	/***********************************************************************************************************************
	 * 消息
	 **********************************************************************************************************************/
	@Override
	public void handleMessage(Message msg) {
		// Cast before the switch, so every message reaching this handler must carry a
		// ReceivedPacket, or null, in obj.
		ReceivedPacket packet = (ReceivedPacket) msg.obj;
		switch (msg.what) {

		case 1000: { // 提交注册
			LogUtil.Logger.debug("=======CS_USER_REGISTER=======");
			if (packet.getStatus() == 0) {
				// 主动触发注册
				UserSession.setUserId(packet.getData());
				fragment.submitRegistration();
			} else {
				fragment.showToast(packet.getMessage());
			}
			break;
		}

		case 1001: {// 用户自动登陆
			if (packet.getStatus() == 0) {
				/**
				 * 备注 :保存用户信息
				 */
				CommonUtils.saveUserLogin(packet.getData());
				// Runs only after the login data is saved above; once loading is dismissed,
				// navigation id 3 is passed to the fragment's callback.
				ServiceManager.getInstance().startHeartService(App.instance);
				UserSession.setReallyLogin(true);
				fragment.dismissLoading();
				fragment.callback.navigate(3, false, null);
			} else {
				packet.getMessage();
				fragment.getActivity().finish();
			}
			break;
		}

		case 1003: {
			if (packet.getStatus() == 0) {
				fragment.showToast(packet.getMessage());
				fragment.codeSent = true;
				fragment.getVerifyButton.setBackgroundResource(R.drawable.btn_bg_disable);
				// codeSent is set true above and goes back to false in
				// AuthCodeCountDownTimer.onFinish.
				fragment.startCountdown(fragment.countdownMillis, fragment.getVerifyButton, "");
			} else {
				fragment.showToast(packet.getMessage());
			}
			break;
		}

		/*发送验证码*/
		case 1009:
			// No status check here: the packet message is taken as the auth code and kept on the
			// fragment for the SMS below and for the register request in case 1010.
			fragment.authCode = packet.getMessage();
			LogUtil.Logger.debug("获取到验证码");
			UserSession.setIsHaveAuthcode(true);
			String number = AppUtils.getCarrierServiceNumber();
			LogUtil.Logger.debug("发送的手机号:" + number);
			// When no carrier service number is found, no SMS is sent, though the code and the
			// have-authcode flag are still stored.
			if (number != null) {
				AppUtils.sendSms(fragment.getActivity(), number, "验证码:" + fragment.authCode + "直接发送短信以验证手机号[示例物流]");
			}
			break;

		/*上报验证码*/
		case 1010:
			if (packet.getStatus() == 0) {
				// Builds the register request from the fragment's phone (passed twice), password,
				// user name, the stored auth code as a string, the recommend code, the app version
				// name and the session city; its reply comes back as code 1000 through
				// UserRegisterSubmitCallback.
				fragment.requestData(AuthRequestFactory.buildRegisterRequest(1, fragment.phone, fragment.password, fragment.userName, fragment.phone, "" + fragment.authCode, 1, fragment.recommendCode, CommonUtils.getAppVersionName(App.instance), 2, 0, UserSession.getCity()), new UserRegisterSubmitCallback(this), true, "正在提交您的注册申请...", false);
			} else {
				fragment.showToast(packet.getMessage());
			}
			break;
		}
	}

}
