/*
 * A GridView that hands its superclass an AT_MOST height spec with a very large size, so it
 * measures to the full height of all its rows while width handling is unchanged.
 */
package com.meltelix.tchy.consignee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 *用法：在XML中 使用：
 * com.meltelix.tchy.consignee.view.LocationGridView 取代里面的GridView
 */
public class LocationGridView extends GridView {
 
    public LocationGridView(Context context) {
        super(context);
    }
 
    public LocationGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    public LocationGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
 
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限制，展开全部子项
        int heightSpec = View.MeasureSpec.makeMeasureSpec(
			         Integer.MAX_VALUE >> 2, 
			         View.MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is a size that fits within the bits a MeasureSpec keeps for the
        // size next to its mode.
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
