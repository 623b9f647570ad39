/*
 * Holds a static, process-wide list of guide dot views; GuidePagerAdapter clears and refills it
 * each time it builds its screen.
 */
package com.meltelix.tchy.consignee.view.pager;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页底部圆点的持有者：GuidePagerAdapter填入，TeachPageListener按当前页切换圆点背景。
 */
public class PageIndicatorHolder {
    public static List<View> indicators = new ArrayList<View>();
}
