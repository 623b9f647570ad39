/*
 * Binds each message row by putting a category tag, chosen by the message type, in front of its
 * content.
 */
package com.meltelix.tchy.consignee.activity;

import android.content.Context;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.adapter.ItemAdapter;
import com.meltelix.tchy.consignee.adapter.SparseViewHolder;
import com.meltelix.tchy.consignee.bean.MessageBean;

import java.util.List;

class MessageListAdapter extends ItemAdapter<MessageBean>
{
    final MessageActivity activity;

    MessageListAdapter(MessageActivity messageActivity, Context context,
	    List listItems, int layoutResourceId, boolean isChoice)
    {
        super(context, listItems, layoutResourceId, isChoice);
        this.activity = messageActivity;
    }

    @Override
    public void bindView(SparseViewHolder holder, MessageBean item)
    {
        // Types 1, 2 and 3 get the order, activity and system tags. Any other type leaves
        // message_content unset, so the view keeps whatever text it already had.
        switch (item.getType())
        {
            case 1:
                holder.setText(R.id.message_content, "【订单消息】" + item.getContent());
                break;
            case 2:
                holder.setText(R.id.message_content, "【活动消息】" + item.getContent());
                break;
            case 3:
                holder.setText(R.id.message_content, "【系统消息】" + item.getContent());
                break;
            default:
                break;
        }
    }
}
