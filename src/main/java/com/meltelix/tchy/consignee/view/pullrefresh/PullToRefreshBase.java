/*
 * A vertical LinearLayout whose first child is a code-built header starting at height 0 and whose
 * second child is the subclass's view filling the rest. onInterceptTouchEvent watches moves past
 * the touch slop. A downward move while the subclass reports it is at the top sets pulling and
 * takes over the gesture; onTouchEvent then grows the header and switches its hint, and a release
 * once the header reaches headerHeight starts a refresh. An upward move at the bottom starts a
 * load directly. Header and footer each keep a separate state using the STATE_ constants. The
 * listener starts the work, and the caller must call the complete methods to reset it; the footer
 * UI is left to the subclass.
 */
package com.meltelix.tchy.consignee.view.pullrefresh;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉(或滚动到底)加载更多的容器。头部在可刷新控件之上，由代码生成；
 * 下拉超过头部高度后松开即开始刷新，刷新结束由调用方通过onPullDownRefreshComplete通知。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The header and footer share these values; STATE_NO_MORE_DATA is assigned only to
     * footerState.
     */
    static final int STATE_RESET = 0;
    static final int STATE_PULL_TO_REFRESH = 1;
    static final int STATE_RELEASE_TO_REFRESH = 2;
    static final int STATE_REFRESHING = 3;
    static final int STATE_NO_MORE_DATA = 4;

    // 拖动距离与头部高度的比例
    private static final float OFFSET_RADIO = 2.0f;

    T refreshableView;
    OnRefreshListener<T> refreshListener;
    boolean pullLoadEnabled = false;
    boolean scrollLoadEnabled = false;
    boolean hasMoreData = true;
    int headerState = STATE_RESET;
    int footerState = STATE_RESET;

    private LinearLayout headerLayout;
    private TextView headerHint;
    private TextView headerTime;
    private ProgressBar headerProgress;
    private final int headerHeight;
    private final int touchSlop;
    /**
     * A value of -1 means no ACTION_DOWN has been seen yet.
     */
    private float lastY = -1;
    // 自动刷新用的Handler，不依赖控件是否已显示
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * pulling is true from a qualifying downward move until ACTION_UP or ACTION_CANCEL.
     */
    private boolean pulling;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = dp(60);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header starts collapsed, and the refreshable view's weight of 1 gives it all the
        // remaining height.
        addView(createHeader(context), new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // This runs inside the superclass constructor, before the subclass's own field
        // initializers, so implementations must not depend on the subclass's instance fields.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    /**
     * 子类生成被包裹的控件。
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可刷新控件已滚到顶部 */
    protected abstract boolean isReadyForPullDown();

    /** 可刷新控件已滚到底部 */
    protected abstract boolean isReadyForPullUp();

    /** 底部显示加载状态，子类实现 */
    protected abstract void onFooterStateChanged(int state);

    int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private View createHeader(Context context) {
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(View.GONE);
        headerLayout.addView(headerProgress, new LayoutParams(dp(20), dp(20)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setPadding(dp(8), 0, 0, 0);
        headerHint = new TextView(context);
        headerHint.setTextColor(Color.DKGRAY);
        headerHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headerHint.setText("下拉可以刷新");
        headerTime = new TextView(context);
        headerTime.setTextColor(Color.GRAY);
        headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        texts.addView(headerHint);
        texts.addView(headerTime);
        headerLayout.addView(texts);
        return headerLayout;
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    public void setPullLoadEnabled(boolean enabled) {
        this.pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        this.scrollLoadEnabled = enabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        headerTime.setText("最后更新：" + label);
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        // While a load is running, the footer state is left alone; onPullUpRefreshComplete applies
        // hasMoreData when the load ends.
        if (footerState != STATE_REFRESHING) {
            footerState = hasMoreData ? STATE_RESET : STATE_NO_MORE_DATA;
            onFooterStateChanged(footerState);
        }
    }

    boolean isPullRefreshing() {
        return headerState == STATE_REFRESHING;
    }

    boolean isPullLoading() {
        return footerState == STATE_REFRESHING;
    }

    /**
     * 延迟delayMillis后显示刷新头并回调onPullDownToRefresh。
     */
    public void startRefresh(boolean smoothScroll, long delayMillis) {
        // The task runs on the main looper after the delay whether or not the view is shown. Two
        // calls post two tasks, but the guard in startPullDownRefresh makes the second one do
        // nothing while the first refresh is still running.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startPullDownRefresh();
            }
        }, delayMillis);
    }

    // 控件离开窗口（界面已关闭）时丢弃尚未执行的自动刷新，不再回调已离开的界面
    @Override
    protected void onDetachedFromWindow() {
        // Passing null removes every pending task and message on this handler, and the handler
        // belongs to this view only.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void autoRefresh(boolean smoothScroll, long delayMillis) {
        startRefresh(smoothScroll, delayMillis);
    }

    void startPullDownRefresh() {
        // Extra start requests during a refresh do not call the listener again.
        if (isPullRefreshing()) {
            return;
        }
        // The header opens to its full height and stays there until onPullDownRefreshComplete
        // collapses it.
        setHeaderHeight(headerHeight);
        setHeaderState(STATE_REFRESHING);
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    void startPullUpLoad() {
        // A load is not started while one is already running or while the header is refreshing.
        if (isPullLoading() || isPullRefreshing()) {
            return;
        }
        footerState = STATE_REFRESHING;
        onFooterStateChanged(footerState);
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    public void onPullDownRefreshComplete() {
        // Calls made when no refresh is running do nothing.
        if (isPullRefreshing()) {
            setHeaderState(STATE_RESET);
            setHeaderHeight(0);
        }
    }

    public void onRefreshComplete() {
        // Same as onPullDownRefreshComplete.
        onPullDownRefreshComplete();
    }

    public void finishRefresh() {
        // Same as onPullDownRefreshComplete.
        onPullDownRefreshComplete();
    }

    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            // If hasMoreData is false, the footer becomes STATE_NO_MORE_DATA, and
            // onInterceptTouchEvent then stops starting loads.
            footerState = hasMoreData ? STATE_RESET : STATE_NO_MORE_DATA;
            onFooterStateChanged(footerState);
        }
    }

    public void onLoadComplete() {
        // Same as onPullUpRefreshComplete.
        onPullUpRefreshComplete();
    }

    public void finishLoadMore() {
        // Same as onPullUpRefreshComplete.
        onPullUpRefreshComplete();
    }

    private void setHeaderHeight(int height) {
        // The cast relies on the LinearLayout.LayoutParams the header was added with. Math.max
        // clamps a negative height from an upward drag to 0.
        LayoutParams params = (LayoutParams) headerLayout.getLayoutParams();
        params.height = Math.max(0, height);
        headerLayout.setLayoutParams(params);
    }

    private void setHeaderState(int state) {
        headerState = state;
        // The spinner is shown only while refreshing.
        headerProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                headerHint.setText("松开立即刷新");
                break;
            case STATE_REFRESHING:
                headerHint.setText("正在刷新...");
                break;
            default:
                headerHint.setText("下拉可以刷新");
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // getAction is not masked, so pointer-down and pointer-up events of multi-touch gestures
        // fall to the default case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY is not updated here, so dy is the total distance from the ACTION_DOWN
                // point.
                float dy = event.getY() - lastY;
                // New pulls and loads are ignored while a refresh is running.
                if (Math.abs(dy) > touchSlop && !isPullRefreshing()) {
                    if (dy > 0 && isReadyForPullDown()) {
                        pulling = true;
                    } else if (dy < 0 && pullLoadEnabled && hasMoreData && isReadyForPullUp()) {
                        // The gesture is not taken over here: pulling stays false, so the child
                        // keeps scrolling while the load runs.
                        startPullUpLoad();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent instead of the child.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Returning true on ACTION_DOWN keeps the following moves coming here when no
                // child consumed the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling) {
                    float dy = event.getY() - lastY;
                    // lastY is updated on every move here, so each step adds only the new
                    // distance. Example: a 30px move adds 15px to the header.
                    lastY = event.getY();
                    setHeaderHeight(headerLayout.getLayoutParams().height + (int) (dy / OFFSET_RADIO));
                    // Example: at density 2, headerHeight is 120px, so the hint switches to
                    // release once the header is at least 120px tall.
                    setHeaderState(headerLayout.getLayoutParams().height >= headerHeight
                            ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // A release below the threshold resets the hint and collapses the header at
                    // once, with no animation.
                    if (headerState == STATE_RELEASE_TO_REFRESH) {
                        startPullDownRefresh();
                    } else {
                        setHeaderState(STATE_RESET);
                        setHeaderHeight(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        // Events that are not part of a pull get LinearLayout's default handling.
        return super.onTouchEvent(event);
    }
}
