/*
 * Fills the cash progress screen from a 6007 reply. It reads a count, then that many pairs of a
 * state byte and a time string into the activity's progressList, and marks steps done according to
 * the state of the activity's budget. The budget must be set before the reply arrives, because its
 * state chooses how many steps are shown and how many list entries are read.
 */
package com.meltelix.tchy.consignee.activity;

import android.os.Message;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.ProgressBean;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;

import java.util.ArrayList;

class CashProgressHandler implements MessageHandler {

    final CashProgressActivity activity;

    CashProgressHandler(CashProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {

        switch (message.what) {
            case 6007: {
                // A new list replaces the old one on every reply, so entries never pile up across
                // replies. activity.progress ends up pointing at the last entry read.
                activity.progressList = new ArrayList<ProgressBean>();
                final ReceivedPacket packet = (ReceivedPacket) message.obj;
                // The count comes first in the packet. A count of zero or less reads nothing more
                // and leaves the list empty.
                int length = packet.readInt();
                for (int i = 0; i < length; i++) {
                    activity.progress = new ProgressBean();
                    activity.progress.setProgressState(packet.readByte());
                    activity.progress.setTime(packet.readString());
                    activity.progressList.add(activity.progress);
                }
                int grayColor = activity.getResources().getColor(R.color.gray_three);
                // State 0 fills step one and greys the other two labels. State 1 fills steps one
                // and two. State 2 fills the same two steps and rewrites the step two and content
                // texts. State 3 fills all three. Each case reads that many list entries, so state
                // 1 needs at least two entries and state 3 at least three, or get throws
                // IndexOutOfBoundsException. Any other state changes nothing.
                switch (activity.budget.getState()) {
                    case 0: {
                        activity.timeOne.setText(activity.progressList.get(0).getTime());
                        activity.viewOne.setBackgroundResource(R.drawable.process_ok);
                        activity.stateTwo.setTextColor(grayColor);
                        activity.stateThree.setTextColor(grayColor);
                    }
                        break;
                    case 1: {
                        activity.timeOne.setText(activity.progressList.get(0).getTime());
                        activity.viewOne.setBackgroundResource(R.drawable.process_ok);
                        activity.timeTwo.setText(activity.progressList.get(1).getTime());
                        activity.viewTwo.setBackgroundResource(R.drawable.process_ok);
                        activity.stateThree.setTextColor(grayColor);
                    }
                        break;
                    case 2: {
                        // 提现失败
                        activity.timeOne.setText(activity.progressList.get(0).getTime());
                        activity.viewOne.setBackgroundResource(R.drawable.process_ok);
                        activity.timeTwo.setText(activity.progressList.get(1).getTime());
                        activity.viewTwo.setBackgroundResource(R.drawable.process_ok);
                        activity.stateThree.setTextColor(grayColor);
                        activity.stateTwo.setText("已被拒绝");
                        activity.stateContent.setText("如有疑问请联系客服");
                    }
                        break;
                    case 3: {
                        activity.timeOne.setText(activity.progressList.get(0).getTime());
                        activity.viewOne.setBackgroundResource(R.drawable.process_ok);
                        activity.timeTwo.setText(activity.progressList.get(1).getTime());
                        activity.viewTwo.setBackgroundResource(R.drawable.process_ok);
                        activity.timeThree.setText(activity.progressList.get(2).getTime());
                        activity.viewThree.setBackgroundResource(R.drawable.process_ok);
                    }
                        break;
                    default:
                        break;
                }

            }
                break;

            // Codes other than 6007 are ignored, and message.obj is cast only inside the 6007
            // case, so other codes may carry any object.
            default:
                break;
        }
    }
}
