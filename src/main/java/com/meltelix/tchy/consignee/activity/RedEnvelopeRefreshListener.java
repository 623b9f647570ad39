/*
 * Turns pull gestures into page loads. Pull-down restarts at page 0 with autoLoad set, so the
 * reply replaces the list. Pull-up asks for the next page with autoLoad cleared, so the reply is
 * appended.
 */
package com.meltelix.tchy.consignee.activity;

import android.widget.ListView;

import com.meltelix.tchy.consignee.view.pullrefresh.PullToRefreshBase;

class RedEnvelopeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final RedEnvelopeListActivity activity;

    RedEnvelopeRefreshListener(RedEnvelopeListActivity redEnvelopeListActivity)
    {
        this.activity = redEnvelopeListActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        /* 重置标志 */
        activity.autoLoad = true;
        /* 重置页码 */
        activity.pageIndex = 0;
        activity.loadBudgets(activity.pageIndex);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        /* 重置标志 */
        activity.autoLoad = false;
        /* 加载下一页 */
        activity.pageIndex++;
        // pageIndex is advanced before the request, so from page 0 the first pull-up asks for page
        // 1.
        activity.loadBudgets(activity.pageIndex);
    }
}
