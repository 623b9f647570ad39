/*
 * Hosts the "my orders" list. initData sets the title bar, and initListeners fills the id_content
 * container. When the network is connected it uses OrderMyFragment; otherwise it uses an error
 * fragment whose retry swaps that same list fragment in.
 */
package com.meltelix.tchy.consignee.activity.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseFragmentActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.fragment.ErrorNetWorkFragment;
import com.meltelix.tchy.consignee.activity.fragment.order.OrderMyFragment;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

/**
 * 我的订单
 */
public class OrderListActivity extends BaseFragmentActivity {

    OrderMyFragment myOrderFragment;

    private GeneralTopView titleBar;

    /**
     * Replaces whatever occupies id_content without adding a back-stack entry; commit is
     * scheduled, not immediate.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.id_content, fragment);
        ft.commit();
    }

    @Override
    public int getLayoutResId(int layoutId) {
        setPageIndex(R.layout.activity_order_my);
        return getPageIndex();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        titleBar = (GeneralTopView) findViewById(R.id.com_title_bar);
        titleBar.setTitle("我的订单");
        // Passes true on every open, whether or not the screen was actually reached from a
        // notification.
        titleBar.setFromNotification(true);
    }

    @Override
    public void initListeners() {
        // Created before the connectivity check so the retry closure can reuse the same instance.
        myOrderFragment = new OrderMyFragment();
        if (AppUtils.isNetworkConnected(this)) {
            replaceFragment(myOrderFragment);
            return;
        }
        ErrorNetWorkFragment errorFragment = new ErrorNetWorkFragment();
        replaceFragment(errorFragment);
        // The listener is attached after the replace is committed; this works because the commit
        // only runs later.
        errorFragment.setRetryListener(new ErrorNetWorkFragment.RetryListener() {
            @Override
            public void onRetry() {
                replaceFragment(myOrderFragment);
            }
        });
    }


    @Override
    protected void onResume() {
        Logger.log("onResume");

        super.onResume();
        App.getInstance().setCurrentActivity(this);
    }
}
