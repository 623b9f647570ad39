/*
 * Counts down after a verification code is sent, showing the whole seconds left on the given
 * button and revealing the unreceived-code hint at 20 seconds. On finish it restores the get-code
 * button and clears isCounting.
 */
package com.meltelix.tchy.consignee.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.meltelix.tchy.consignee.R;

class SmsCountdownTimer extends CountDownTimer
{
    final ForgetPasswordActivity activity;
    private final Button button;

    SmsCountdownTimer(
	    ForgetPasswordActivity forgetPasswordActivity, long millisInFuture,
	    long countDownInterval, Button button)
    {
        super(millisInFuture, countDownInterval);
        this.activity = forgetPasswordActivity;
        this.button = button;
    }

    @Override
    public void onFinish()
    {
        button.setText("已发送0");
        activity.getCodeButton
                .setBackgroundResource(R.drawable.md_rect_bg_grey_selector);
        activity.getCodeButton.setText("发送验证码");
        activity.unreceiveText.setVisibility(View.GONE);
        activity.isCounting = false;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // Integer division drops the fraction, so 20999 ms shows 20 and reveals the hint.
        if (millisUntilFinished / 1000 == 20)
        {
            activity.unreceiveText.setVisibility(View.VISIBLE);
        }
        button.setText("已发送" + millisUntilFinished / 1000);
    }
}
