/*
 * Supplies a ListView as the refreshable view of PullToRefreshBase and tells the base when the
 * list's top or bottom has been reached. The footer row is built once in the constructor but is
 * attached only while scroll loading is enabled. footerAdded tracks that, so the bottom check can
 * leave the footer out of the data rows. The footer text and spinner follow the state the base
 * reports through onFooterStateChanged. A scroll that stops or flings at the bottom starts a page
 * load when the base says more data exists.
 */
package com.meltelix.tchy.consignee.view.pullrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 包裹ListView的下拉刷新控件；开启滚动加载后，列表底部有加载更多的提示，滚动到底时自动加载。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
    private LinearLayout footerLayout;
    private TextView footerHint;
    private ProgressBar footerProgress;
    private boolean footerAdded;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list reports its scroll states to this object, so onScrollStateChanged can trigger
        // paging.
        refreshableView.setOnScrollListener(this);
        createFooter(context);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setCacheColorHint(Color.TRANSPARENT);
        return listView;
    }

    private void createFooter(Context context) {
        footerLayout = new LinearLayout(context);
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        footerLayout.setGravity(Gravity.CENTER);
        footerLayout.setMinimumHeight(dp(48));
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerProgress.setVisibility(View.GONE);
        footerLayout.addView(footerProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        footerHint = new TextView(context);
        footerHint.setTextColor(Color.GRAY);
        footerHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        footerHint.setPadding(dp(8), 0, 0, 0);
        footerLayout.addView(footerHint);
        // Sets the hint and spinner to match the base's current footer state at once, so the
        // footer is right before any state change is reported.
        onFooterStateChanged(footerState);
    }

    public void setDivideHeight(int height) {
        refreshableView.setDividerHeight(height);
    }

    @Override
    public void setScrollLoadEnabled(boolean enabled) {
        super.setScrollLoadEnabled(enabled);
        if (enabled && !footerAdded) {
            // Passing false makes the footer row unselectable, so tapping it does not fire an item
            // click.
            refreshableView.addFooterView(footerLayout, null, false);
            footerAdded = true;
        } else if (!enabled && footerAdded) {
            refreshableView.removeFooterView(footerLayout);
            footerAdded = false;
        }
    }

    @Override
    protected void onFooterStateChanged(int state) {
        // The spinner shows only while refreshing; every other state hides it and shows text
        // alone.
        footerProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        if (state == STATE_REFRESHING) {
            footerHint.setText("正在加载...");
        } else if (state == STATE_NO_MORE_DATA) {
            footerHint.setText("没有更多数据了");
        } else {
            footerHint.setText("上拉加载更多");
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        Adapter adapter = refreshableView.getAdapter();
        // An empty list, or one with no rows laid out, counts as being at the top, so pulling down
        // still works with no rows.
        if (adapter == null || adapter.isEmpty() || refreshableView.getChildCount() == 0) {
            return true;
        }
        // This is true only when row 0 is shown and its top has not scrolled above the top
        // padding.
        return refreshableView.getFirstVisiblePosition() == 0
                && refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        Adapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty() || refreshableView.getChildCount() == 0) {
            return true;
        }
        // 加载更多的底部不算数据项
        int lastDataPosition = adapter.getCount() - 1 - (footerAdded ? 1 : 0);
        if (refreshableView.getLastVisiblePosition() >= lastDataPosition) {
            // Turns the adapter position into a child index, capped at the last child: with the
            // first visible position at 3 and the last data position at 9, the index is 6.
            View last = refreshableView.getChildAt(Math.min(lastDataPosition - refreshableView.getFirstVisiblePosition(),
                    refreshableView.getChildCount() - 1));
            // The bottom counts as reached only when that row's bottom lies fully inside the
            // list's height.
            return last != null && last.getBottom() <= refreshableView.getHeight();
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动停止或快速滑动时，若已到底部且还有数据，则加载下一页
        if (scrollLoadEnabled && hasMoreData
                && (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
                && isReadyForPullUp()) {
            startPullUpLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
