package com.meltelix.tchy.consignee.view.guide;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 用代码生成欢迎引导页。最后一页有"立即体验"按钮，点击后向handler发送MSG_GUIDE_FINISHED。
 */
public class GuidePageBuilder {
    /** 引导结束(点击最后一页的按钮)时发给handler的消息 */
    public static final int MSG_GUIDE_FINISHED = 1;

    private static final String[][] PAGES = {
            {"上班接单", "点击上班，附近的新订单会实时推送给您，一键抢单"},
            {"订单跟踪", "装货、运输、到达，按步骤更新订单状态，导航和电话一键直达"},
            {"收入提现", "每一笔收入都有明细，设置提现密码后可提现到支付宝或银行卡"},
    };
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
        for (int i = 0; i < PAGES.length; i++) {
            LinearLayout page = new LinearLayout(activity);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER);
            page.setBackgroundColor(COLORS[i]);
            page.setPadding(dp(32), 0, dp(32), 0);

            TextView title = new TextView(activity);
            title.setText(PAGES[i][0]);
            title.setTextColor(Color.WHITE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            title.setGravity(Gravity.CENTER);
            page.addView(title);

            TextView description = new TextView(activity);
            description.setText(PAGES[i][1]);
            description.setTextColor(Color.WHITE);
            description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            description.setGravity(Gravity.CENTER);
            description.setPadding(0, dp(16), 0, dp(32));
            page.addView(description);

            if (i == PAGES.length - 1) {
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
            handler.sendEmptyMessage(MSG_GUIDE_FINISHED);
        }
    }
}
