/*
 * Draws a vertical wheel of text rows from an ArrayWheelAdapter, with the row at currentItem
 * centered between two divider lines. Dragging adds to scrollOffset. Each time the offset passes
 * half a row height, the current index moves one step and the offset is pulled back by a full row,
 * so the drawn rows follow the finger. On release the offset is reset, which snaps the wheel onto
 * currentItem; callers read it through getCurrentItem.
 */
package com.meltelix.tchy.consignee.view.scollview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮选择器：竖直排列显示visibleItems个条目，中间一行为当前项；上下拖动换项，松手对齐到最近的条目。
 */
public class WheelView extends View {
    private ArrayWheelAdapter<?> adapter;
    private int visibleItems = 5;
    private int currentItem;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Row height, fixed at 40dp converted to pixels; measuring, drawing and drag steps all use it.
     */
    private final int itemHeight;
    // 拖动中的偏移，向下为正
    private float scrollOffset;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.rgb(0xcc, 0xcc, 0xcc));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Clamps the index into the adapter's range: with 12 items, 20 becomes 11 and -1 becomes
        // 0.
        currentItem = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        if (adapter != null) {
            float max = 0;
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                max = Math.max(max, textPaint.measureText(adapter.getItem(i)));
            }
            // Half a row height of extra width is added to the widest item's text.
            width += (int) max + itemHeight / 2;
        }
        // For example, 5 visible rows of 40dp give 200dp plus the vertical padding.
        int height = visibleItems * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (adapter == null) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Offset from a row's center to the text baseline, which centers the glyphs vertically in
        // each row.
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        // One more row than half is drawn on each side, so rows sliding in during a drag are
        // already shown; with 5 visible rows, i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = adapter.getItem(currentItem + i);
            // Positions before 0 or past the end get null from the adapter and are left blank.
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            // 离中间越远颜色越淡
            float distance = Math.min(1f, Math.abs(y - centerY) / (half * itemHeight));
            // Gray runs from 0x33 at the center to 0xbb at half rows away; with half at 3 and no
            // offset, the row at i=1 has a distance of 1/3 and a gray of 96.
            int gray = (int) (0x33 + (0xbb - 0x33) * distance);
            textPaint.setColor(Color.rgb(gray, gray, gray));
            canvas.drawText(text, centerX, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps parents such as a scroll view from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example with 40px rows: dragging 50px down makes the offset 50, which is over
                // 20, so currentItem drops by one and the offset becomes 10. A positive offset
                // brings earlier items toward the center, hence the decrement.
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // 每拖过一个条目的高度，当前项移动一格
                while (scrollOffset > itemHeight / 2f && currentItem > 0) {
                    currentItem--;
                    scrollOffset -= itemHeight;
                }
                // At either end the loops stop, so the offset keeps growing and the edge row can
                // be dragged past the center until release.
                while (scrollOffset < -itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
                    currentItem++;
                    scrollOffset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resets the offset with no animation, snapping straight onto currentItem.
                scrollOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
