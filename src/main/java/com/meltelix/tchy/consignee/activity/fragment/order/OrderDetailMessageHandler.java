/*
 * Applies server replies to the order detail fragment. A 3009 status reply switches the page to
 * the send, arrive or finished layout and updates the bottom panel. A 3022 evaluation reply saves
 * the fragment's submitted stars and text on the order and redraws the evaluation views. Each case
 * reads the ReceivedPacket field by field in a fixed order, so the reads must match the reply
 * layout. The handler writes straight into the fragment's views and order, so it relies on those
 * views already being bound.
 */
package com.meltelix.tchy.consignee.activity.fragment.order;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.model.EvaluateType;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;

class OrderDetailMessageHandler implements MessageHandler {
    final OrderDetailStateFragment fragment;

    OrderDetailMessageHandler(OrderDetailStateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The packet is read one field at a time, so each read below takes the next field in the
        // reply.
        ReceivedPacket packet = (ReceivedPacket) msg.obj;
        switch (msg.what) {
            case 3009:
                // A zero first byte means success, followed by order id, state byte and a time
                // string; any other value is followed only by a message string, which is shown as
                // a toast.
                if (packet.readByte() == 0) {
                    long orderId = packet.readLong();
                    byte state = packet.readByte();
                    String timeStr = packet.readString();
                    // The fragment is told of every successful change, including states the switch
                    // below has no case for.
                    fragment.onOrderStatusChanged(orderId, state);
                    switch (state) {
                        case 4:
                            fragment.showSendState();
                            // For state 4 the destination contact row is hidden when no terminal
                            // contact phone is known.
                            if (TextUtils.isEmpty(fragment.terminalContactPhone)) {
                                fragment.targetRelationLayout.setVisibility(View.GONE);
                            }
                            fragment.sendTimeText.setText(timeStr);
                            break;
                        case 5:
                            fragment.showArriveState();
                            fragment.completeOrder();
                            fragment.arriveTimeText.setText(timeStr);
                            break;
                        case 6:
                            fragment.showArriveStates();
                            fragment.stateCompleteText.setText("订单完成");
                            fragment.stateCompleteText.setTextColor(App.instance.getResources().getColor(R.color.red));
                            fragment.completeIcon.setImageResource(R.drawable.order_comment_pre);
                            fragment.completeTimeText.setText(timeStr);
                            break;
                    }
                    // The bottom panel is updated for every state, whether or not a case above
                    // matched it.
                    fragment.updateBottomPanel(state);
                } else {
                    String message = packet.readString();
                    fragment.showToast(message);
                }
                break;
            case 3022:
                // After any error message is shown, the reply is still read on as order id, status
                // and time.
                if (packet.readByte() != 0) {
                    String message = packet.readString();
                    fragment.showToast(message);
                }
                // The order id is read only to move past it.
                packet.readLong();
                byte status = packet.readByte();
                fragment.valuedTimeText.setText(packet.readString());
                // The stars and text saved on the order come from the fragment's submitted values,
                // not from the packet.
                fragment.order.setEvaluateStatus(status);
                fragment.order.setStars(fragment.stars);
                fragment.order.setEvaluation(fragment.evaluationContent);
                fragment.bottomLayout.setVisibility(View.GONE);
                // A star count of zero hides the rating bar, and any other count shows it.
                if (fragment.stars == 0) {
                    fragment.ratingBar.setVisibility(View.GONE);
                } else {
                    fragment.ratingBar.setVisibility(View.VISIBLE);
                }
                fragment.ratingBar.setRating(fragment.order.getStars());
                // In the DISEVALUATE case the bottom panel is shown again with an evaluate button;
                // DIRVEREVALUATE and EVALUATED instead show the saved text and stars and keep the
                // panel hidden.
                switch (EvaluateType.fromCode(status)) {
                    case DISEVALUATE:
                        fragment.stateText.setText("请评价货主");
                        fragment.stateButton.setText("评价");
                        fragment.bottomLayout.setVisibility(View.VISIBLE);
                        fragment.stateIcon.setImageResource(R.drawable.order_evaluation_icon);
                        break;
                    case DIRVEREVALUATE:
                        fragment.showArriveStates();
                        fragment.valueLayout.setVisibility(View.VISIBLE);
                        fragment.bottomLayout.setVisibility(View.GONE);
                        fragment.valueContentText.setText(fragment.evaluationContent);
                        fragment.ratingBar.setRating(fragment.stars);
                        break;
                    case EVALUATED:
                        fragment.valueLayout.setVisibility(View.VISIBLE);
                        fragment.bottomLayout.setVisibility(View.GONE);
                        fragment.valueContentText.setText(fragment.evaluationContent);
                        fragment.ratingBar.setRating(fragment.stars);
                        break;
                }
                break;
        }
    }
}
