/*
 * Pull gestures reload the calendar order list. Pulling down resets to page 0 with hasMore set to
 * true, and pulling up requests the next page with hasMore set to false.
 */
package com.meltelix.tchy.consignee.activity;

import android.widget.ListView;

import com.meltelix.tchy.consignee.view.pullrefresh.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final CanlendarOrderListActivity activity;

    PullRefreshListener(CanlendarOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.hasMore = true;
        activity.pageIndex = 0;
        activity.loadPage(activity.pageIndex);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.hasMore = false;
        // pageIndex is advanced before loadPage, so the call fetches the page after the last one
        // loaded; for example, 0 becomes 1.
        activity.pageIndex++;
        activity.loadPage(activity.pageIndex);
    }
}
