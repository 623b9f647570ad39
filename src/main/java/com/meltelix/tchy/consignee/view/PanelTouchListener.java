package com.meltelix.tchy.consignee.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handling for Panel. While it is locked, every event is consumed and nothing else runs.
 */
class PanelTouchListener implements View.OnTouchListener {
    final Panel panel;

    PanelTouchListener(Panel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consume = false;
        if (panel.locked) {
            consume = true;
        } else {
            int action = event.getAction();
            if ((action == MotionEvent.ACTION_DOWN)
                    && (panel.bringToFrontOnPress)) {
                panel.bringToFront();
            }

            // The gesture detector sees every event, including the down used for fling and scroll
            // detection.
            boolean gdtReturn = panel.gestureDetector.onTouchEvent(event);
            // A release not handled by the gesture detector schedules the settle step shortly after
            if (!gdtReturn && action == MotionEvent.ACTION_UP) {
                // Example: a release at uptime 5000 sends MSG_SETTLE at 5016, one frame of about
                // 16 ms later.
                panel.releaseTime = SystemClock.uptimeMillis();
                panel.settleTime = (panel.releaseTime + 16);
                // The panel locks here so that further touches are swallowed until the settle step
                // runs.
                panel.locked = true;
                // Pending MSG_ANIMATE and MSG_SETTLE messages are removed so that only one settle
                // step is ever queued.
                panel.handler.removeMessages(Panel.MSG_ANIMATE);
                panel.handler.removeMessages(Panel.MSG_SETTLE);
                panel.handler.sendMessageAtTime(
                        panel.handler.obtainMessage(Panel.MSG_SETTLE), panel.settleTime);
            }
        }
        // When unlocked it returns false even after handling the release, so the view still gets
        // the events.
        return consume;
    }
}
