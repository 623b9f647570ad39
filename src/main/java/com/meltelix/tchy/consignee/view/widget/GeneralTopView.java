/*
 * Builds a title bar in code: a back image on the left, a single-line title centered between
 * margins, and an optional text button on the right. The setters store the title, right text and
 * back visibility in fields and then call refresh, which copies those fields into the child views,
 * so direct text or visibility changes to the children are overwritten on the next refresh. A
 * click on the back image climbs the context's wrapper chain to its Activity and may start
 * MainActivity first. It then finishes the activity and removes it from ActivityStack.
 */
package com.meltelix.tchy.consignee.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.MainActivity;
import com.meltelix.tchy.consignee.util.ActivityStack;
import com.meltelix.tchy.consignee.util.AnimationHelper;

/**
 * 通用标题栏：左侧返回按钮(R.id.comtop_return)，居中标题，右侧可选文字按钮。子控件由代码生成。
 * 返回按钮默认关闭所在的Activity；调用方可对comtop_return设置自己的点击监听来替换。
 */
public class GeneralTopView extends RelativeLayout implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private TextView rightView;
    private String title = "";
    private String rightText;
    private boolean backVisible = true;
    // 从通知栏进入时，关闭前若下面已没有界面，先打开主界面
    private boolean fromNotification;

    public GeneralTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void initViews(Context context) {
        // Only a background not already set by the layout attributes is replaced with the default
        // blue.
        if (getBackground() == null) {
            setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
        }
        setMinimumHeight(dp(48));

        backButton = new ImageView(context);
        // The fixed id lets callers find this button and set their own click listener in place of
        // this one.
        backButton.setId(R.id.comtop_return);
        backButton.setImageResource(R.drawable.title_back);
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        backButton.setContentDescription("返回");
        backButton.setOnClickListener(this);
        LayoutParams backParams = new LayoutParams(dp(48), dp(48));
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(backButton, backParams);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // The 56dp side margins keep the centered title clear of the 48dp back button, and long
        // titles end in an ellipsis.
        titleParams.leftMargin = dp(56);
        titleParams.rightMargin = dp(56);
        addView(titleView, titleParams);

        rightView = new TextView(context);
        rightView.setTextColor(Color.WHITE);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(dp(12), 0, dp(12), 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightView, rightParams);
        refresh();
    }

    public void setTitle(String title) {
        this.title = title;
        refresh();
    }

    public void hideBackButton() {
        backVisible = false;
        refresh();
    }

    public void setRightText(String text) {
        this.rightText = text;
        refresh();
    }

    public void setRightOnclick(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public void setFromNotification(boolean fromNotification) {
        this.fromNotification = fromNotification;
    }

    /**
     * 按当前的标题、右侧文字和返回按钮状态刷新子控件。
     */
    public void refresh() {
        titleView.setText(title);
        rightView.setText(rightText);
        // An empty or null right text removes the right button from layout (GONE), while a hidden
        // back button is only INVISIBLE and keeps its 48dp slot.
        rightView.setVisibility(TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
        backButton.setVisibility(backVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        // A view may hold a wrapped context, such as a themed wrapper, so base contexts are
        // unwrapped until an Activity turns up; if the chain ends without one, the click does
        // nothing.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // When the screen was opened from a notification and this is the last activity in its
        // task, MainActivity starts first, so finishing does not leave the app with no screen.
        if (fromNotification && activity.isTaskRoot()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        activity.finish();
        // After finish, the transition is overridden and the activity is dropped from the app's
        // ActivityStack.
        AnimationHelper.overrideEnterTransition(activity);
        ActivityStack.getInstance().removeActivity(activity);
    }
}
