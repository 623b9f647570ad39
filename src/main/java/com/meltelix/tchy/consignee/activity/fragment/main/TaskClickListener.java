/*
 * Opens the task detail screen for the tapped card, passing the task as a serializable extra under
 * intent_obj.
 */
package com.meltelix.tchy.consignee.activity.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltelix.tchy.consignee.activity.MainActivity;
import com.meltelix.tchy.consignee.activity.MyTaskDetailActivity;
import com.meltelix.tchy.consignee.bean.socketBeans.MisisonBean;
import com.meltelix.tchy.consignee.util.AnimationHelper;
import com.meltelix.tchy.consignee.util.FlagResetThread;

class TaskClickListener implements android.view.View.OnClickListener {
    TaskClickListener(TaskAdapter adapter, MisisonBean task) {
        taskAdapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // A tap while the sliding menu is open only closes the menu.
        if (MainActivity.slidingMenu.isOpen())
            MainActivity.slidingMenu.closeMenu();
         else if (FlagResetThread.ready) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("intent_obj", task);
            intent.putExtras(bundle);
            intent.setClass(taskAdapter.taskFragment.getActivity(), MyTaskDetailActivity.class);
            taskAdapter.taskFragment.getActivity().startActivity(intent);
            AnimationHelper.overrideExitTransition(taskAdapter.taskFragment.getActivity());
            FlagResetThread.disable();
            (new FlagResetThread(1000)).start();
        }

    }

    final TaskAdapter taskAdapter;
    private final MisisonBean task;
}
