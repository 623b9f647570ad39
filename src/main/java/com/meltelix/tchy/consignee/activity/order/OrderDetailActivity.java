/*
 * Shows one order's details inside a fragment, or a network-error fragment when offline, and
 * routes the user to file or view a complaint. initViews reads the order id and state from the
 * launching intent and hands them to OrderFragment in a bundle. It then fills detail_content with
 * either that fragment or an error fragment whose retry swaps the same fragment in. initData wires
 * the return button, which first opens the order list when launched from a notification, and the
 * complaint row, which depends on the detail the fragment has loaded. A listener registered
 * through ComplaintActivity pushes a submitted complaint back into that fragment.
 */
package com.meltelix.tchy.consignee.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseFragmentActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.ComplaintActivity;
import com.meltelix.tchy.consignee.activity.ComplaintSucceedActivity;
import com.meltelix.tchy.consignee.activity.fragment.ErrorNetWorkFragment;
import com.meltelix.tchy.consignee.activity.fragment.order.OrderFragment;
import com.meltelix.tchy.consignee.util.ActivityStack;
import com.meltelix.tchy.consignee.util.AnimationHelper;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;

/***
 *订单详情页
 */
public class OrderDetailActivity extends BaseFragmentActivity {
    /**
     * Read from the "intent_obj" extra; 0 means no id was passed, and then no fragment is placed
     * at all.
     */
    private long orderId;
    private int orderState;
    private ImageView returnButton;
    private ErrorNetWorkFragment errorFragment;

    OrderFragment orderFragment;

    /**
     * Assigned in initViews to the most recently initialised instance; nothing in this class
     * clears it.
     */
    public static OrderDetailActivity instance;
    private RelativeLayout complaintLayout;

    @Override
    public int getLayoutResId(int layoutId) {
        // Records this layout as the page index and returns it; the layoutId argument is not used.
        setPageIndex(R.layout.activity_order_detail);
        return getPageIndex();
    }


    @Override
    public void initViews() {
        instance = this;
        // Created before the id check so the complaint listener in initData always has a non-null
        // fragment to query, even when the id is 0.
        orderFragment = new OrderFragment();

        Intent intent = getIntent();
        orderId = intent.getLongExtra("intent_obj", 0L);
        orderState = intent.getIntExtra("intent_state", 0);

        Bundle bundle = new Bundle();
        // The id arrives under "intent_obj" but is handed to the fragment under "intent_id".
        bundle.putLong("intent_id", orderId);
        bundle.putInt("intent_state", orderState);
        orderFragment.setArguments(bundle);

        if (0L != orderId) {

            errorFragment = new ErrorNetWorkFragment();
            // Retry reuses the same fragment instance, which still carries the bundle set above.
            errorFragment.setRetryListener(new ErrorNetWorkFragment.RetryListener() {
                @Override
                public void onRetry() {
                    replaceFragment(R.id.detail_content, orderFragment, false);
                }
            });

            // Connectivity is checked only once, here at setup.
            if (AppUtils.isNetworkConnected(App.getInstance())) {
                replaceFragment(R.id.detail_content, orderFragment, false);
            } else {
                replaceFragment(R.id.detail_content, errorFragment, false);
            }
        }
    }

    @Override
    public void initData() {
        // Final so the click listener below can capture it.
        final boolean fromNotification = getIntent().getBooleanExtra("is_notification", false);
        returnButton = (ImageView) findViewById(R.id.comtop_return);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fromNotification){
                    // When opened from a notification, the order list is started before this
                    // activity finishes, so the user lands on the list.
                    startActivityWithTransition(OrderDetailActivity.this,OrderListActivity.class);
                }
                OrderDetailActivity.this.finish();
                AnimationHelper.overrideEnterTransition(OrderDetailActivity.this);
                ActivityStack.getInstance().removeActivity(OrderDetailActivity.this);
            }
        });

        complaintLayout = (RelativeLayout)findViewById(R.id.main_complaint_l);

        complaintLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                 // Until the fragment holds order detail, a tap only shows a toast asking the user
                 // to try again later.
                 if(orderFragment.getOrderDetail()==null){
                     showToast("还未获取订单数据,请稍后再试");
                     return;
                 }
                Intent intent = new Intent();
                // Null or empty complaint text means none has been filed: the complaint form opens
                // with the order id; otherwise the existing complaint text is shown.
                if (TextUtils.isEmpty(orderFragment.getOrderDetail().getComplaintsContent())) {
                    intent.putExtra("intent_id", orderFragment.getOrderDetail().getOrderId());
                    intent.setClass(OrderDetailActivity.this, ComplaintActivity.class);
                }else {
                    intent.putExtra("order_complaints", orderFragment.getOrderDetail().getComplaintsContent());
                    intent.setClass(OrderDetailActivity.this, ComplaintSucceedActivity.class);
                }
                // Request code 0; the complaint text reaches the fragment through the listener
                // registered below.
                startActivityForResult(intent, 0);
                AnimationHelper.overrideExitTransition(OrderDetailActivity.this);
            }
        });

        // Set through a static method on ComplaintActivity; onResult forwards the text to this
        // activity's fragment.
        ComplaintActivity.setResultListener(new ComplaintActivity.ComplaintResultListener() {
            @Override
            public void onResult(String detailInfo) {
                orderFragment.updateComplaint(detailInfo);
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back is consumed and goes through finishAndExit, so it skips the notification
        // branch of the return button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAndExit(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        Logger.log("onResume");
        super.onResume();
        App.getInstance().setCurrentActivity(this);
    }
}
