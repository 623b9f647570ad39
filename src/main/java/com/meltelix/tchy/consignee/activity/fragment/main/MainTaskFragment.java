/*
 * Shows the driver's task list. requestTasks empties the tasks list and sends a task-list request.
 * TaskListCallback posts the reply to TaskMessageHandler, which appends each parsed task to tasks
 * and calls refreshTaskList. The adapter is built once with that list, and later refreshes only
 * notify it.
 */
package com.meltelix.tchy.consignee.activity.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.meltelix.tchy.consignee.BaseFragment;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.adapter.ItemAdapter;
import com.meltelix.tchy.consignee.bean.socketBeans.MisisonBean;
import com.meltelix.tchy.consignee.exception.MessageTypeException;
import com.meltelix.tchy.consignee.net.request.RequestFactory;

import java.util.ArrayList;

public class MainTaskFragment extends BaseFragment {
    private ListView taskListView;
    private RelativeLayout emptyView;
    private ItemAdapter taskAdapter;
    /**
     * Set by TaskAdapter.bindView to the card of the row it bound last.
     */
    RelativeLayout currentTaskCard;
    /**
     * Written by TaskMessageHandler for each task as it is parsed, so after a reply it holds the
     * last task read.
     */
    MisisonBean currentTask;
    /**
     * Filled by TaskMessageHandler and emptied by requestTasks; it is the list handed to
     * TaskAdapter when the adapter is created.
     */
    public ArrayList<MisisonBean> tasks = new ArrayList<MisisonBean>();


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task, null);
    }


    @Override
    protected void initViews(View contentView) {
        taskListView = (ListView) contentView.findViewById(R.id.list_task);
        emptyView = (RelativeLayout) contentView.findViewById(R.id.task_no_l);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initData() {
        setConnectionListener(new TaskMessageHandler(this));
    }


    public void refreshTaskList() {
        // The adapter is created on the first refresh with the tasks list; every later call only
        // notifies it.
        if (taskAdapter != null) {
            taskAdapter.notifyDataSetChanged();
        } else {
            taskAdapter =
                    new TaskAdapter
                            (
                                    this,
                                    getActivity(),
                                    tasks,
                                    R.layout.list_item_task_new, false

                            );
            try {
                taskListView.setAdapter(taskAdapter);
            } catch (NullPointerException ex) {
                try {
                    throw new MessageTypeException(5, "任务适配器空指针异常");
                } catch (MessageTypeException e1) {
                    e1.toString();
                }


            }

        }
    }

    public void requestTasks() {


        // The list is cleared before the request, and the list view told. Otherwise the reply
        // would be appended after the old tasks and repeat them.
        tasks.clear();
        if (taskAdapter != null) taskAdapter.notifyDataSetChanged();

        // The reply reaches TaskListCallback and then TaskMessageHandler as MSG_TASK_LIST.
        requestData(RequestFactory.buildTaskListRequest(), new TaskListCallback(this), true, "正在获取您的任务数据...", true);
    }
}
