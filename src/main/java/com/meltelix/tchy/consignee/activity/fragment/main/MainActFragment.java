package com.meltelix.tchy.consignee.activity.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltelix.tchy.consignee.BaseFragment;
import com.meltelix.tchy.consignee.R;

/**
 * The home page of the main screen: the ad banner and the default picture shown until ads
 * arrive. MainActivity looks both up in this fragment's view and fills them.
 */
public class MainActFragment extends BaseFragment {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not taken from the container.
        return inflater.inflate(R.layout.fragment_main_act, null);
    }

    @Override
    protected void initViews(View contentView) {
    }

    @Override
    protected void initData() {
    }
}
