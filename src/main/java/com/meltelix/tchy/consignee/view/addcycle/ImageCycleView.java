/*
 * The ViewPager and the dot row are created in code and stacked in the frame, with the dots along
 * the bottom. setData rebuilds the parallel imageViews and dots lists, one entry per ad, and the
 * adapter serves pages straight from imageViews, so the lists are refilled before
 * notifyDataSetChanged. Auto-cycling is a Runnable posted on this view. The cycling flag decides
 * whether setData restarts the timer and whether a firing task advances and reposts.
 */
package com.meltelix.tchy.consignee.view.addcycle;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.AdInforBean;

import java.util.ArrayList;

/**
 * 广告轮播：ViewPager显示广告图片(由App的ImageLoader加载)，底部一排圆点指示当前页，
 * startImageCycle后每隔CYCLE_DELAY毫秒自动翻到下一张，点击图片回调OnAdClickListener。
 */
public class ImageCycleView extends FrameLayout {

    public interface OnAdClickListener {
        void onAdClick(int position, View view);
    }

    private static final long CYCLE_DELAY = 3000;

    private final ViewPager viewPager;
    private final LinearLayout dotLayout;
    /**
     * Index i in imageViews is page i and ad i, and index i in dots is the indicator for that same
     * page.
     */
    private final ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
    private final ArrayList<View> dots = new ArrayList<View>();
    private OnAdClickListener adClickListener;
    /**
     * Set only by startImageCycle and stopImageCycle.
     */
    private boolean cycling;
    private final Runnable cycleTask = new CycleTask();

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new AdPagerAdapter());
        viewPager.setOnPageChangeListener(new AdPageChangeListener());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        dotLayout.setGravity(Gravity.CENTER);
        int padding = dp(6);
        dotLayout.setPadding(padding, padding, padding, padding);
        addView(dotLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * adList must be non-null. The listener replaces any previous one and serves every image.
     */
    public void setData(ArrayList<AdInforBean> adList, OnAdClickListener listener) {
        this.adClickListener = listener;
        // The old lists are emptied before the loop, so indexes restart at 0 and match the new
        // adList.
        imageViews.clear();
        dots.clear();
        dotLayout.removeAllViews();
        for (int i = 0; i < adList.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The tag carries the page index to AdClickListener, so a click reports its position
            // without a lookup.
            imageView.setTag(i);
            imageView.setOnClickListener(new AdClickListener());
            // Images load asynchronously from the ad's photo address. Each view shows whatever the
            // loader provides when it finishes.
            App.getImageLoader().displayImage(adList.get(i).getPhotoAddress(), imageView);
            imageViews.add(imageView);

            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.leftMargin = dp(4);
            params.rightMargin = dp(4);
            dotLayout.addView(dot, params);
            dots.add(dot);
        }
        // Called after the lists are filled so that getCount sees the new size. Together with
        // POSITION_NONE, every old page is dropped and rebuilt.
        viewPager.getAdapter().notifyDataSetChanged();
        // Jumps back to the first page without animation, and the first dot is also selected
        // directly here.
        viewPager.setCurrentItem(0, false);
        selectDot(0);
        // 一张图时不显示圆点
        dotLayout.setVisibility(adList.size() > 1 ? View.VISIBLE : View.GONE);
        // If cycling was on, the timer restarts so the first new image gets a full CYCLE_DELAY
        // before the pager moves.
        if (cycling) {
            removeCallbacks(cycleTask);
            postDelayed(cycleTask, CYCLE_DELAY);
        }
    }

    private void selectDot(int index) {
        for (int i = 0; i < dots.size(); i++) {
            // Exactly the dot at index gets the selected background. An index outside the list
            // leaves every dot unselected.
            dots.get(i).setBackgroundResource(i == index ? R.drawable.page_foucse_p : R.drawable.page_foucse);
        }
    }

    public void startImageCycle() {
        cycling = true;
        // Removing the task first keeps repeated starts from queueing several tasks, which would
        // advance pages more often than once per delay.
        removeCallbacks(cycleTask);
        postDelayed(cycleTask, CYCLE_DELAY);
    }

    public void stopImageCycle() {
        cycling = false;
        removeCallbacks(cycleTask);
    }

    /**
     * 翻到下一张(最后一张之后回到第一张)，然后安排下一次。
     */
    class CycleTask implements Runnable {
        @Override
        public void run() {
            // Returns without reposting when cycling is off, which ends the loop.
            if (!cycling) {
                return;
            }
            if (imageViews.size() > 1) {
                // The index wraps with modulo: with 3 images, page 2 goes to (2 + 1) % 3 = 0. With
                // one image or none, the pager stays put but the task still reposts.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size(), true);
            }
            postDelayed(this, CYCLE_DELAY);
        }
    }

    class AdClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (adClickListener != null) {
                // The tag is the index set in setData, unboxed back from an Integer.
                adClickListener.onAdClick((Integer) v.getTag(), v);
            }
        }
    }

    class AdPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectDot(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    class AdPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The page count follows imageViews, so it changes only once setData has refilled the
            // list and notified the adapter.
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are the ImageViews prebuilt in setData. The same object is returned as the
            // page key, and isViewFromObject compares by identity.
            ImageView imageView = imageViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 数据整体更换时让ViewPager重建所有页面
            return POSITION_NONE;
        }
    }
}
