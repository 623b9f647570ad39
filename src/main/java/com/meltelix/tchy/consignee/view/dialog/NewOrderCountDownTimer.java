/*
 * Countdown for a NewOrderDialog that writes its prefix plus the whole seconds left into a text
 * view on each tick, and the prefix plus 0 on finish. Finishing acts only while a
 * MainOrderFragment instance exists: it dismisses the dialog if it is showing and, if the dialog
 * is marked failed, removes the order id string from the fragment's orderDialogs.
 */
package com.meltelix.tchy.consignee.view.dialog;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.meltelix.tchy.consignee.activity.fragment.main.MainOrderFragment;

/**
 * 倒计时终止后的回调，主动通知页面的更新
 */
class NewOrderCountDownTimer extends CountDownTimer {
    final NewOrderDialog dialog;
    private final String prefix;
    private final TextView textView;

    NewOrderCountDownTimer(NewOrderDialog neworderdialog, long millisInFuture, long countDownInterval, TextView textview,
                           String countdownPrefix) {
        super(millisInFuture, countDownInterval);
        dialog = neworderdialog;
        textView = textview;
        prefix = countdownPrefix;
    }

    @Override
    public void onFinish() {
        textView.setText((new StringBuilder(String.valueOf(prefix))).append("0").toString());
        if (MainOrderFragment.currentInstance != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (dialog.failed) {
                MainOrderFragment.orderDialogs.remove((new StringBuilder(String
                        .valueOf(dialog.order.getOrderId()))).toString());
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The division truncates, so with prefix X and 8400 ms left the view shows X8.
        textView.setText((new StringBuilder(String.valueOf(prefix))).append(millisUntilFinished / 1000L).toString());
    }
}
