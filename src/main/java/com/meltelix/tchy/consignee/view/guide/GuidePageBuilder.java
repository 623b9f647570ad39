/*
 * Creates the welcome guide pages in code: one full-screen page filled with a solid color per
 * entry in COLORS. Only the last page gets a start button, and its click sends MSG_GUIDE_FINISHED
 * to the handler given to the constructor. The caller decides what that message does.
 */
package com.meltelix.tchy.consignee.view.guide;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 用代码生成欢迎引导页。最后一页有"立即体验"按钮，点击后向handler发送MSG_GUIDE_FINISHED。
 */
public class GuidePageBuilder {
    /** 引导结束(点击最后一页的按钮)时发给handler的消息 */
    public static final int MSG_GUIDE_FINISHED = 1;

    /**
     * The number of pages equals the length of this array; the last color is also used for the
     * start button's text.
     */
    private static final int[] COLORS = {
            Color.rgb(0x1e, 0x88, 0xe5), Color.rgb(0x43, 0xa0, 0x47), Color.rgb(0xfb, 0x8c, 0x00)};

    private final Activity activity;
    private final Handler handler;

    public GuidePageBuilder(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    public ArrayList<View> buildPages() {
        ArrayList<View> pages = new ArrayList<View>();
        for (int i = 0; i < COLORS.length; i++) {
            LinearLayout page = new LinearLayout(activity);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER);
            page.setBackgroundColor(COLORS[i]);

            // The button is added only to the last page, so the earlier pages contain no views.
            if (i == COLORS.length - 1) {
                Button start = new Button(activity);
                start.setText("立即体验");
                start.setTextColor(COLORS[i]);
                start.setBackgroundColor(Color.WHITE);
                start.setOnClickListener(new StartClickListener());
                page.addView(start, new LinearLayout.LayoutParams(dp(160), dp(44)));
            }
            pages.add(page);
        }
        return pages;
    }

    class StartClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each click sends another message, so repeated taps queue repeated MSG_GUIDE_FINISHED
            // messages on the handler's thread.
            handler.sendEmptyMessage(MSG_GUIDE_FINISHED);
        }
    }
}
