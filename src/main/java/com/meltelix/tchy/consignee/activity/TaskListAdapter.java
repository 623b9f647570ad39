package com.meltelix.tchy.consignee.activity;

import android.content.Context;
import android.text.TextUtils;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.adapter.BaseListAdapter;
import com.meltelix.tchy.consignee.adapter.SparseViewHolder;
import com.meltelix.tchy.consignee.bean.socketBeans.MisisonBean;

import java.util.List;

/**
 * One row per task: its progress as current/target, its text and its image. A tap on the row is
 * handled by TaskItemClickListener on the list.
 */
class TaskListAdapter extends BaseListAdapter<MisisonBean> {
    final MyTaskActivity activity;

    TaskListAdapter(Context context, MyTaskActivity activity, List list, int layoutResID, boolean multiSelectEnabled) {
        super(context, list, layoutResID, multiSelectEnabled);
        this.activity = activity;
    }

    @Override
    public void bindView(SparseViewHolder holder, MisisonBean item) {
        // Progress as current/target, e.g. current 3 and target 10 show "3/10".
        holder.setText(R.id.task_now_process, new StringBuilder(String.valueOf(item.getCurrentValue())).append("/").append(item.getTargetValue()).toString());
        holder.setText(R.id.task_content, item.getDescription());
        // With an empty or null url, setImageUrl is skipped and the image view is not touched.
        if (!TextUtils.isEmpty(item.getUrl())) {
            holder.setImageUrl(R.id.task_img, item.getUrl(), R.drawable.ic_launcher, true, 0);
        }
    }
}
