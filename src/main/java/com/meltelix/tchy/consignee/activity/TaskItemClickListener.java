/*
 * Opens a task's detail screen from a list tap: the tapped row's item is cast to a task bean and
 * handed with the detail screen class to the activity's startActivityWithData.
 */
package com.meltelix.tchy.consignee.activity;

import android.view.View;
import android.widget.AdapterView;

import com.meltelix.tchy.consignee.bean.socketBeans.MisisonBean;

/**
 * Opens the detail screen of the tapped task, passing it under "intent_obj".
 */
class TaskItemClickListener implements AdapterView.OnItemClickListener {
    final MyTaskActivity activity;

    TaskItemClickListener(MyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's adapter, whose rows are MisisonBean objects.
        MisisonBean task = (MisisonBean) parent.getItemAtPosition(position);
        activity.startActivityWithData(activity, MyTaskDetailActivity.class, task);
    }
}
