/*
 * Parses a page of budget records (message 6003) into the activity's budgets list and updates the
 * pull-to-refresh list. A pull-down reply replaces the list and a pull-up reply appends to it.
 */
package com.meltelix.tchy.consignee.activity;

import android.os.Message;

import com.meltelix.tchy.consignee.bean.socketBeans.BudgetBean;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;

class RedEnvelopeMessageHandler implements MessageHandler
{
    final RedEnvelopeListActivity activity;

    RedEnvelopeMessageHandler(RedEnvelopeListActivity redEnvelopeListActivity)
    {
        this.activity = redEnvelopeListActivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        ReceivedPacket packet = (ReceivedPacket) msg.obj;

        switch (msg.what)
        {
            case 6003:
            {
                // The packet starts with an int count. Each record then holds a long id, a long
                // time, a name string, a money string and a state byte, read in that order.
                int size = packet.readInt();
                // autoLoad is true after a pull-down, so the old rows are cleared. After a pull-up
                // they are kept and the new page is appended.
                if (activity.autoLoad)
                {
                    activity.budgets.clear();
                }
                synchronized (activity.budgets)
                {
                    for (int i = 0; i < size; i++)
                    {
                        activity.budget = new BudgetBean();
                        activity.budget.setBudgetId(packet.readLong());
                        activity.budget.setTime(packet.readLong());
                        activity.budget.setName(packet.readString());
                        activity.budget.setMoney(packet.readString());
                        activity.budget.setState(packet.readByte());
                        activity.budgets.add(activity.budget);
                    }
                }
                activity.refreshAdapter();

                // An empty list after merging means there is no data at all; otherwise an empty
                // page only means the end was reached. For example, pulling up on 20 rows with
                // size 0 keeps 20 rows, shows the bottom toast and turns hasMoreData off.
                if (activity.budgets.size() == 0)
                {
                    activity.showToast("您还没有列表数据");
                    activity.refreshListView.onRefreshComplete();
                    activity.refreshListView.onLoadComplete();
                    activity.refreshListView.setHasMoreData(false);
                    activity.updateRefreshTime();
                }
                else
                {
                    boolean hasMore = true;
                    if (size == 0)
                    {
                        activity.showToast("已经到最底部了");
                        hasMore = false;
                    }
                    activity.refreshListView.onRefreshComplete();
                    activity.refreshListView.onLoadComplete();
                    activity.refreshListView.setHasMoreData(hasMore);
                    activity.updateRefreshTime();
                }
                break;
            }
            default:
                break;
        }
    }
}
