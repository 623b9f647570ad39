/*
 * Makes a horizontal scroll view act as a two-pane drawer. The first measure sets the menu width
 * to the screen width minus the right padding and the content width to the full screen. Layout
 * then scrolls so the content fills the screen unless the menu is open. On release the view snaps
 * fully open or fully closed according to the scroll position, and isOpen records the target of
 * the last snap.
 */
package com.meltelix.tchy.consignee.view.slidingmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.meltelix.tchy.consignee.ResourceIds;

/**
 * 侧滑菜单。布局中它只有一个横向LinearLayout子控件，其中第一个是菜单，第二个是主内容；
 * 菜单宽度为屏幕宽度减去rightPadding，主内容宽度为屏幕宽度。初始显示主内容。
 */
public class SlidingMenu extends HorizontalScrollView {
    private final int screenWidth;
    private int menuRightPadding;
    private int menuWidth;
    private boolean measured;
    private boolean isOpen;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The default padding is 80dp; the rightPadding attribute replaces it when the layout sets
        // one.
        menuRightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.SlidingMenu);
            menuRightPadding = array.getDimensionPixelSize(ResourceIds.StyleableAttrs.SlidingMenu_rightPadding,
                    menuRightPadding);
            array.recycle();
        }
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Widths are written into the children's layout params only once; later measures reuse
        // them.
        if (!measured) {
            ViewGroup wrapper = (ViewGroup) getChildAt(0);
            // Example: a 1080px screen with 80dp of padding at density 3 gives a menu 840px wide.
            menuWidth = screenWidth - menuRightPadding;
            wrapper.getChildAt(0).getLayoutParams().width = menuWidth;
            wrapper.getChildAt(1).getLayoutParams().width = screenWidth;
            measured = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // A scroll of 0 shows the menu; a scroll of menuWidth shows the content.
            scrollTo(isOpen ? 0 : menuWidth, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // 松手时菜单露出超过一半就打开，否则关闭
            if (getScrollX() < menuWidth / 2) {
                openMenu();
            } else {
                closeMenu();
            }
            // Returning true without calling super on release stops the scroll view's own fling
            // from running against the snap; with menuWidth at 840, a release at scroll 400 is
            // under 420 and opens the menu.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void openMenu() {
        smoothScrollTo(0, 0);
        // isOpen changes as soon as the animation starts, not when it ends.
        isOpen = true;
    }

    public void closeMenu() {
        smoothScrollTo(menuWidth, 0);
        isOpen = false;
    }

    public void toggle() {
        if (isOpen) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isMenuShowing() {
        return isOpen();
    }

    public void showContent() {
        closeMenu();
    }
}
