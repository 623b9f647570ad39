/*
 * Counts down after a verification code is sent, writing the remaining whole seconds into the
 * label on each tick and showing the not-received hint at 20 seconds. On finish it restores the
 * send button and clears the fragment's codeSent flag, which the 1003 reply handler sets to true.
 */
package com.meltelix.tchy.consignee.activity.fragment.register;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.meltelix.tchy.consignee.R;

/**
 * 验证码倒计时
 */
class AuthCodeCountDownTimer extends CountDownTimer{

	final UserRegisterFragment fragment;

	/**
	 * 显示剩余秒数的文本
	 */
	private final TextView label;

	AuthCodeCountDownTimer(UserRegisterFragment fragment, long millisInFuture, long countDownInterval, TextView label){
		super(millisInFuture, countDownInterval);
		this.fragment = fragment;
		this.label = label;
	}

	@Override
	public void onFinish() {

		label.setText("已发送0");
		fragment.getVerifyButton.setBackgroundResource(R.drawable.md_rect_bg_grey_selector);
		fragment.getVerifyButton.setText("发送验证码");
		fragment.authCodeUnreceiveText.setVisibility(View.GONE);
		fragment.codeSent = false;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division floors, so a tick at 20999 ms counts as 20 and shows the hint.
		if((millisUntilFinished / 1000) == 20){
			fragment.authCodeUnreceiveText.setVisibility(View.VISIBLE);
		}
		label.setText("已发送" + millisUntilFinished / 1000);
	}
}
