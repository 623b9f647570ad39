/*
 * Shares a single lazily created holder that shows a focusable drop-down PopupWindow under an
 * anchor view and can dismiss it later.
 */
package com.meltelix.tchy.consignee.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

public class PopupManager {
    public static PopupManager instance = null;
    private PopupWindow popupWindow;

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity. A null anchor shows
     * nothing.
     */
    public void showAnchored(Context context, View view, View anchor) {
        if (anchor != null) {
            int width = anchor.getWidth();
            // Each call builds a new window as wide as the anchor and replaces the stored
            // reference, so dismiss only reaches the window shown last.
            popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // An Activity that is finishing has no usable window to attach to, so nothing is shown
            // in that case.
            if (!((Activity) context).isFinishing()) {
                try {
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    popupWindow.showAsDropDown(anchor);
                } catch (WindowManager.BadTokenException e) {
                    // BadTokenException means the window token is no longer valid; a short toast
                    // is shown instead of the popup.
                    Toast.makeText(context, "对不起,请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
