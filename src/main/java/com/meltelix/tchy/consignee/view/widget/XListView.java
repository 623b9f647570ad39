/*
 * Extends ListView with pull-down refresh and pull-up load-more. onTouchEvent turns vertical
 * drags, divided by 1.8, into header height or footer bottom-margin changes. On release it starts
 * a refresh when the header is taller than readyHeight, or a load when the footer margin is over
 * 200, and then animates both back through one Scroller, which computeScroll applies to the view
 * picked by scrollMode. The list registers itself as its own scroll listener and forwards events
 * to any listener the caller sets. Callers must call setAdapter for the footer to be added, and
 * stopRefresh or stopLoadMore when their work ends.
 */
package com.meltelix.tchy.consignee.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.meltelix.tchy.consignee.R;

/**
 * ListView的加强版 <br>
 * 1，支持下拉刷新 <br>
 * 2，支持滚动到底部自动增加点内容<br>
 */
public class XListView extends ListView implements AbsListView.OnScrollListener
{
    /**
     * -1 means no previous touch; onTouchEvent seeds it from the first event it sees and sets it
     * back to -1 on every action other than down and move.
     */
    private float lastY = -1; // save event y

    private Scroller scroller; // used for scroll back

    private OnScrollListener scrollListener; // user's scroll listener

    // the interface to trigger refresh and load more.
    private XListViewListener listViewListener;

    // -- header view
    private XListViewHeader headerView;

    // header content, use it to calculate the Header's height. And hide it
    // when disable pull refresh.
    RelativeLayout headerContentLayout;

    private TextView headerTimeView;

    /**
     * Height the header must exceed to reach the ready state and to refresh on release. It is
     * package-visible, no method shown here assigns it, and while it is 0 any open header
     * qualifies.
     */
    int readyHeight; // header view's height

    /**
     * Tells computeScroll whether the running animation drives header height (0) or footer margin
     * (1); resetHeader and resetFooter set it before they start the Scroller.
     */
    private int scrollMode; // 0: 头部回滚, 1: 底部回滚

    private XListViewFooter footerView;

    // is refreshing.
    private boolean refreshing = false;

    // is loading more.
    private boolean loadingMore;

    /**
     * When true, updateFooter ignores drags and stopLoadMore shows the end state without clearing
     * loadingMore, so no new load can start until setPullLoadEnable(true) clears it.
     */
    private boolean isButtom;

    // 是否可以加载更多
    private boolean pullLoadEnabled;

    // 是否可以刷新
    private boolean pullRefreshEnabled = true;

    /**
     * Lets setAdapter add the footer only on its first call.
     */
    private boolean footerAdded = false;

    /**
     * Copied from onScroll; it counts header and footer rows, so once the footer is added,
     * totalItemCount - 1 is the footer's position.
     */
    private int totalItemCount;

    public XListView(Context context)
    {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化头部和底部
     *
     * @param context
     */
    private void initView(Context context)
    {
        // XListView need the scroll event, and it will dispatch the event to
        // user's listener (as a proxy).
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Goes to the super method because this class's setOnScrollListener only stores the
        // caller's listener; onScroll must keep receiving events to track totalItemCount.
        super.setOnScrollListener(this);
        // init header view
        headerView = new XListViewHeader(context);
        headerContentLayout = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
        headerTimeView = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        // Added before any adapter exists, so the header is the list's first row.
        addHeaderView(headerView);

        // init footer view
        footerView = new XListViewFooter(context);

        // init header height
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
    }

    /**
     * used to disable or enable pull refresh feature.
     *
     * @param enable
     */
    public void setPullRefreshEnable(boolean enable)
    {
        pullRefreshEnabled = enable;
        if (!pullRefreshEnabled)
        { // disable, hide the content
            // Only the content is hidden: the header can still be pulled open, but the flag stops
            // the release from starting a refresh.
            headerContentLayout.setVisibility(View.INVISIBLE);
        } else
        {
            headerContentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * enable or disable pull up load more feature.
     *
     * @param enable
     */
    public void setPullLoadEnable(boolean enable)
    {
        pullLoadEnabled = enable;
        if (!pullLoadEnabled)
        {
            footerView.hide();
            footerView.setOnClickListener(null);
        } else
        {
            // Clears a load left pending by the bottom state, so load-more can run again.
            loadingMore = false;
            footerView.show();
            Log.e("XlistView", "setPullLoadEnable-STATE_NORMAL");
            footerView.setState(0); // 普通状态
            // both "pull up" and "click" will invoke load more.
            footerView.setOnClickListener(new FooterClickListener(this));
        }
    }

    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh()
    {
        // Does nothing when no refresh is running; once refreshing is false, resetHeader animates
        // the header all the way to 0.
        if (refreshing)
        {
            refreshing = false;
            resetHeader();
        }
    }

    /**
     * stop load more, reset footer view.
     */
    public void stopLoadMore()
    {
        if (loadingMore)
        {
            if (isButtom)
            {
                Log.e("XlistView", "stopLoadMore-STATE_BUTTON");
                footerView.setState(3); // 到底状态
            } else
            {
                loadingMore = false;
                Log.e("XlistView", "stopLoadMore-STATE_NORMAL");
                footerView.setState(0); // 普通状态
            }
        }
    }

    /**
     * 刷新时间
     *
     * @param timeString 刷新时间字符串
     */
    public void setRefreshTime(String timeString)
    {
        headerTimeView.setText(timeString);
    }

    /**
     * 更新头部布局
     *
     * @param delta 位移量
     */
    private void updateHeader(float delta)
    {
        // delta arrives already divided by 1.8; for example a 90 px finger move adds 50 px,
        // truncated to int.
        headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());

        if (pullRefreshEnabled && !refreshing)
        { // 未处于刷新状态，更新箭头
            // Only while pull-refresh is on and idle: above readyHeight the header shows ready
            // (1), otherwise normal (0).
            if (headerView.getVisiableHeight() > readyHeight)
            {
                headerView.setState(1); // 准备状态
            } else
            {
                headerView.setState(0); // 普通状态
            }
        }
        // Keeps the list on its first row while the header grows.
        setSelection(0); // 滑动到顶部..开始松开状态
    }

    /**
     * 重置头部
     */
    private void resetHeader()
    {
        // Three cases: height 0 needs no animation; while refreshing, a header at or below
        // readyHeight stays put; otherwise it animates to readyHeight when refreshing, else to 0.
        int height = headerView.getVisiableHeight();
        if (height == 0)
        {
            return;
        }

        // 正在刷新且头部未完全显示时不回滚
        if (refreshing && height <= readyHeight)
        {
            return;
        }

        // 重置当少于准备刷新高度
        int finalHeight = 0;
        if (refreshing && height > readyHeight)
        {
            finalHeight = readyHeight;
        }

        // 开启位移动画移动
        scrollMode = 0;
        // Example: refreshing, height 300, readyHeight 120 gives a 400 ms scroll from 300 by -180,
        // which computeScroll writes into the header height.
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        invalidate();
    }

    /**
     * 更新底部布局
     *
     * @param delta 位移变化
     */
    private void updateFooter(float delta)
    {
        // Drags do nothing once the list is marked at the bottom.
        if (!isButtom)
        {
            int height = footerView.getBottomMargin() + (int) delta;
            if (pullLoadEnabled && !loadingMore)
            {
                // 200 px of margin is the same threshold onTouchEvent uses on release to start a
                // load.
                if (height > 200)
                { // 处于准备状态
                    Log.e("XlistView", "updateFooterHeight-STATE_READY");
                    footerView.setState(1);
                } else if (isButtom)
                { //处于最底部
                    Log.e("XlistView", "stopLoadMore-STATE_BUTTON");
                    footerView.setState(3);
                } else
                {
                    Log.e("XlistView", "updateFooterHeight-STATE_NORMAL");
                    footerView.setState(0);
                }
            }
            // setBottomMargin ignores negative values: with margin 10 and delta -20 the result -10
            // is dropped and the margin stays 10.
            footerView.setBottomMargin(height);
        }
    }

    /**
     * 重置底部
     */
    private void resetFooter()
    {
        // Animates only a stretched footer back to 0 over 400 ms.
        int bottomMargin = footerView.getBottomMargin();
        if (bottomMargin > 0)
        {
            scrollMode = 1;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }

    /**
     * 开始加载更多
     */
    final void startLoadMore()
    {
        // Set before the listener runs, so further releases cannot start another load until
        // stopLoadMore or setPullLoadEnable clears it.
        loadingMore = true;
        Log.e("XlistView", "startLoadMore-STATE_LOADING");
        footerView.setState(2); // 加载中状态
        if (listViewListener != null)
        {
            listViewListener.onLoadMore();
        }
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Covers a gesture whose down event did not reach this method.
        if (lastY == -1)
        {
            lastY = event.getRawY();
        }

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down the screen.
                final float deltaY = event.getRawY() - lastY;
                lastY = event.getRawY();

                System.out.println("数据监测：" + getFirstVisiblePosition() + "----" + ">" + getLastVisiblePosition());
                // Header path when the list is at its top and the header is already open or the
                // finger moves down; otherwise the footer path when the last row is visible and
                // the footer is stretched or the finger moves up, with the delta negated so an
                // upward drag grows the margin.
                if (getFirstVisiblePosition() == 0 && (headerView.getVisiableHeight() > 0 || deltaY > 0))
                {
                    // 顶部
                    updateHeader(deltaY / 1.8f);
                    notifyXScroll();
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0))
                {
                    // 底部
                    updateFooter(-deltaY / 1.8f);
                }
                break;

            default:
            {
                // Every action other than down and move ends up here, up and cancel included.
                lastY = -1; // reset
                if (getFirstVisiblePosition() == 0)
                {
                    if (pullRefreshEnabled && headerView.getVisiableHeight() > readyHeight)
                    {
                        // Set before onRefresh and before resetHeader, so the header settles at
                        // readyHeight instead of closing.
                        refreshing = true;
                        headerView.setState(2); // 刷新中状态
                        if (listViewListener != null)
                        {
                            listViewListener.onRefresh();
                        }
                    }
                    resetHeader();
                }
                if (getLastVisiblePosition() == totalItemCount - 1)
                { // invoke load more.
                    // Starts a load only when loading is on, idle, and the footer has been pulled
                    // past 200 px; resetFooter then animates it back either way.
                    if (pullLoadEnabled && !loadingMore && footerView.getBottomMargin() > 200)
                    {
                        startLoadMore();
                    }
                    resetFooter();
                }
            }
            break;
        }
        // The event always goes on to ListView, so normal scrolling and clicks still work.
        return super.onTouchEvent(event);
    }

    /**
     * 开始对ListView计算，对底部状态进行更新
     */
    @Override
    public void computeScroll()
    {
        // True while an animation from resetHeader or resetFooter is running; each frame writes
        // the current y, and postInvalidate asks for the next frame.
        if (scroller.computeScrollOffset())
        {
            if (scrollMode == 0)
            {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else
            {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyXScroll();
        }
        super.computeScroll();
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        // make sure XListViewFooter is the last footer view, and only add
        // once.
        if (!footerAdded)
        {
            // The footer goes in on the first call, after any footers added before it; footers
            // added after that call come after it.
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    /**
     * 每一次滚动触发函数,用于判断ListView是否滚动到底部,控制刷新
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Stored before forwarding, so the bottom checks in onTouchEvent use the latest count.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null)
        {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 上下拖动ListView时状态发生改变后,进行传递
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollListener != null)
        {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * you can listen ListView.OnScrollListener or this one. it will invoke
     * onXScrolling when header/footer scroll back.
     */
    @Override
    public void setOnScrollListener(OnScrollListener scrollListener)
    {
        // Replaces only the forwarded listener; ListView keeps this view as its real scroll
        // listener.
        this.scrollListener = scrollListener;
    }

    /**
     * XListViewListener
     */
    public interface XListViewListener
    {

        void onRefresh();

        void onLoadMore();
    }

    /**
     * 上下滚动监听接口
     */
    public interface OnXScrollListener extends OnScrollListener
    {
        void onXScrolling(View view);
    }

    /**
     * 通知滚动
     */
    private void notifyXScroll()
    {
        // Only listeners that also implement OnXScrollListener hear header and footer movement.
        if (scrollListener instanceof OnXScrollListener)
        {
            OnXScrollListener l = (OnXScrollListener) scrollListener;
            l.onXScrolling(this);
        }
    }

    /**
     * XListViewListener  注册
     *
     * @param l
     */
    public void setXListViewListener(XListViewListener l)
    {
        listViewListener = l;
    }

    /**
     * 获得底部的view
     *
     * @return
     */
    public XListViewFooter getmFooterView()
    {
        return footerView;
    }

    /**
     * 设置底部view
     *
     * @param mFooterView
     */
    public void setmFooterView(XListViewFooter mFooterView)
    {
        // Only swaps which view the pull logic drives; if setAdapter has already run, the new
        // footer is not added to the list.
        this.footerView = mFooterView;
    }

    /**
     * 设置是否移动到底部
     *
     * @param isButtom
     */
    public void setmIsButtom(boolean isButtom)
    {
        // Sets only the flag; setButtonState also shows the end state and removes the click
        // listener.
        this.isButtom = isButtom;
    }

    /**
     * 设置ButtonState
     *
     * @param button
     */
    public void setButtonState(boolean button)
    {
        this.isButtom = button;
        footerView.setState(3); // 到底状态
        footerView.setOnClickListener(null);
    }

}
