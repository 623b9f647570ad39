/*
 * Binds one task to a row. It shows progress as current/target (for example 3/10), the
 * description, an image loaded from the task URL when one is present, and a card click listener
 * that opens the task detail screen.
 */
package com.meltelix.tchy.consignee.activity.fragment.main;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.adapter.ItemAdapter;
import com.meltelix.tchy.consignee.adapter.SparseViewHolder;
import com.meltelix.tchy.consignee.bean.socketBeans.MisisonBean;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;

import java.util.List;

class TaskAdapter extends ItemAdapter<MisisonBean> {
    TaskAdapter(MainTaskFragment fragment, Context context, List list, int layoutResID, boolean multiSelectEnabled) {
        super(context, list, layoutResID, multiSelectEnabled);
        taskFragment = fragment;
    }

    @Override
    public void bindView(SparseViewHolder holder, MisisonBean item) {

        holder.setText(R.id.task_now_process, item.getCurrentValue() + "/" + item.getTargetValue());
        holder.setText(R.id.task_content, item.getDescription());
        if (!TextUtils.isEmpty(item.getUrl())) {
            Logger.log("item.getUrl():" + item.getUrl());
            holder.setImageUrl(R.id.task_img, item.getUrl(), R.drawable.ic_launcher, true, 0);
        }
        // The card is also stored on the fragment, so after a full bind pass currentTaskCard
        // refers to the last row bound.
        taskFragment.currentTaskCard = (RelativeLayout) holder.findView(R.id.my_task_ripple);
        taskFragment.currentTaskCard.setClickable(true);
        taskFragment.currentTaskCard.setOnClickListener(new TaskClickListener(this, item));


    }

    final MainTaskFragment taskFragment;
}
