/*
 * Shows one equal-width tab per ViewPager page above the pager and keeps the tab highlight in sync
 * with the pager. setViewPager takes the pager's single page-change listener slot, so other code
 * has to listen through setOnPageChangeListener; all three callbacks are forwarded to it. A tab
 * click calls the pager's setCurrentItem, and the change comes back through onPageSelected. That
 * call updates selectedIndex, the tab colors and the scroll position, and dispatchDraw draws a 3dp
 * red bar under the selected tab.
 */
package com.meltelix.tchy.consignee.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签页指示器：每页一个标签，文字取自适配器的getPageTitle，选中的标签为红字并带下划线。
 * 点击标签切换页面；页面切换事件转给setOnPageChangeListener设置的监听。
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int SELECTED_COLOR = Color.rgb(0xe5, 0x39, 0x35);
    private static final int NORMAL_COLOR = Color.rgb(0x66, 0x66, 0x66);

    private final LinearLayout tabLayout;
    private final Paint linePaint = new Paint();
    private final int lineHeight;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int selectedIndex;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // With fillViewport the tab row is stretched to the full width when the tabs fit, so their
        // weights share that width.
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        linePaint.setColor(SELECTED_COLOR);
        setWillNotDraw(false);
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        // This replaces any listener already set on the pager.
        pager.setOnPageChangeListener(this);
        // The tabs are built from the pager's current adapter; if it has none, no tabs are made.
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Must be called only after setViewPager, because it reads viewPager. Call it again whenever
     * the adapter's pages or titles change.
     */
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTag(i);
            tab.setOnClickListener(new TabClickListener());
            // Zero width with weight 1 gives every tab the same share of the row.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Highlights whichever page the pager is showing when the tabs are rebuilt.
        setCurrentItem(viewPager.getCurrentItem());
    }

    private void setCurrentItem(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? SELECTED_COLOR : NORMAL_COLOR);
        }
        View selected = tabLayout.getChildAt(index);
        // Tabs have zero width before layout, so no scroll happens then. Example: a tab at left
        // 300 with width 100 in a 400-wide indicator scrolls to 300 - (400 - 100) / 2 = 150, which
        // centers it.
        if (selected != null && selected.getWidth() > 0) {
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
        // Forces a redraw so dispatchDraw moves the underline to the new tab.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bar is drawn after the children so it sits on top of the tabs, spanning the selected
        // tab's left to right edge along the bottom lineHeight pixels.
        super.dispatchDraw(canvas);
        View selected = tabLayout.getChildAt(selectedIndex);
        if (selected != null) {
            canvas.drawRect(selected.getLeft(), getHeight() - lineHeight, selected.getRight(), getHeight(), linePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tabs are updated before the outside listener hears about the change.
        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * 点击标签切到对应的页面。
     */
    class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag holds the tab index. Changing the pager's page calls back into
            // onPageSelected, which moves the highlight.
            viewPager.setCurrentItem((Integer) v.getTag());
        }
    }
}
