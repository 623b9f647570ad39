/*
 * Runnable that drives the countdown on the verification-code button, reposting itself through
 * countdownHandler every 1000 ms until countdownSeconds reaches 0.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.R;

class RegisterCountdownTask implements Runnable {
    final UserRegisterActivity activity;

    RegisterCountdownTask(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.countdownSeconds == 0) {
            activity.getVerifyButton.setBackgroundResource(R.drawable.md_rect_bg_grey_selector);
            activity.getVerifyButton.setText("发送验证码");
            activity.countdownRunning = false;
        } else {
            activity.getVerifyButton.setBackgroundResource(R.drawable.btn_bg_disable);
            // The post-decrement shows the current value and then lowers it: starting at 60, the
            // button shows 60, 59 ... 1, and the run at 0 restores the button and clears
            // countdownRunning.
            activity.getVerifyButton.setText(String.format(activity.sentButtonFormat, activity.countdownSeconds--));
            activity.countdownHandler.postDelayed(this, 1000);
        }
    }
}
