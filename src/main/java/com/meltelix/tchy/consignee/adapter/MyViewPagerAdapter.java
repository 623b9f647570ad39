/*
 * Pages a fixed list of prebuilt views in a ViewPager, using each view itself as its page key.
 */
package com.meltelix.tchy.consignee.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meltelix.tchy.consignee.util.LogUtil.Logger;

import java.util.ArrayList;

/**
 * ViewPager 的页面适配器
 */
public class MyViewPagerAdapter extends PagerAdapter {

    /**
     * Must be assigned before the pager asks for the count; nothing inside this class sets it.
     */
    ArrayList<View> views;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            // Removing first keeps a view from being added to the container twice;
            // ViewGroup.removeView ignores views that are not its children.
            container.removeView(views.get(position));
        } catch (NullPointerException e) {
            Logger.log("当前视图为空");
        }
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
