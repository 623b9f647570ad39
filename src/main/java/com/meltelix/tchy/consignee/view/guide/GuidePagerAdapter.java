/*
 * Serves a fixed list of prebuilt page views to a ViewPager and builds the full guide screen
 * around it. getContentView creates the pager, attaches this adapter and a TeachPageListener, and
 * overlays a centered row of 10dp dots near the bottom, one per page. The dots are also stored in
 * the static PageIndicatorHolder.indicators list in page order, after the list is cleared, so that
 * list describes only the dots of the most recently built screen.
 */
package com.meltelix.tchy.consignee.view.guide;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.service.TeachPageListener;
import com.meltelix.tchy.consignee.view.pager.PageIndicatorHolder;

import java.util.ArrayList;

/**
 * 引导页的适配器；getContentView返回整屏视图：ViewPager加底部圆点，圆点由TeachPageListener切换。
 */
public class GuidePagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final ArrayList<View> pages;

    public GuidePagerAdapter(Activity activity, ArrayList<View> pages) {
        this.activity = activity;
        this.pages = pages;
    }

    public View getContentView() {
        FrameLayout root = new FrameLayout(activity);
        ViewPager viewPager = new ViewPager(activity);
        viewPager.setAdapter(this);
        // setOnPageChangeListener holds a single listener, so it replaces any listener set on this
        // pager before.
        viewPager.setOnPageChangeListener(new TeachPageListener());
        root.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics());
        LinearLayout dotLayout = new LinearLayout(activity);
        dotLayout.setGravity(Gravity.CENTER);
        // Clearing first keeps dots from an earlier call out of the shared list, so list index i
        // is the dot for page i.
        PageIndicatorHolder.indicators.clear();
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(activity);
            // The pager opens on page 0, so the first dot starts with the other drawable.
            dot.setBackgroundResource(i == 0 ? R.drawable.page_foucse_p : R.drawable.page_foucse);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half a dot's width of margin on each side gives neighboring dots a gap of one full
            // dot: 10dp between 10dp dots.
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dotLayout.addView(dot, params);
            PageIndicatorHolder.indicators.add(dot);
        }
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // The dot row sits three dot sizes, that is 30dp, above the bottom edge.
        dotParams.bottomMargin = size * 3;
        root.addView(dotLayout, dotParams);
        return root;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so the identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages are reused rather than recreated. destroyItem removes a page from the container so
        // it can be added again later when the user swipes back.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
