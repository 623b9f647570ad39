/*
 * Horizontal ProgressBar that draws an indicator drawable above the track at the current progress,
 * with the percentage written on it. The constructor reads text size, colour, style, alignment,
 * offset and the indicator from XML attributes. setProgressIndicator raises the top padding by the
 * indicator's height plus offset, so the track sits below the indicator. onDraw lets the
 * superclass draw the bar, then shifts the canvas to the indicator's x and draws the drawable and
 * the text in the drawable's own coordinates.
 */
package com.meltelix.tchy.consignee.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.meltelix.tchy.consignee.ResourceIds;

/**
 * 横向进度条，在当前进度的位置上方画一个指示图(progressIndicator)，图上写百分比。
 */
public class SaundProgressBar extends ProgressBar {
    /**
     * Values of the textAlign attribute. onDraw treats any other value as centre.
     */
    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_CENTER = 1;
    private static final int ALIGN_RIGHT = 2;

    private Drawable indicator;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 指示图与进度条之间的距离
    private int offset;
    private int textAlign = ALIGN_CENTER;

    public SaundProgressBar(Context context, AttributeSet attrs) {
        // The default style is the platform horizontal bar, so the XML does not have to set it.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.SaundProgressBar);
        Drawable drawable = array.getDrawable(ResourceIds.StyleableAttrs.SaundProgressBar_progressIndicator);
        // Each attribute falls back to the value set just above, so a missing size keeps 12 sp and
        // a missing colour keeps white.
        textPaint.setTextSize(array.getDimension(ResourceIds.StyleableAttrs.SaundProgressBar_textSizeProgressBar, textPaint.getTextSize()));
        textPaint.setColor(array.getColor(ResourceIds.StyleableAttrs.SaundProgressBar_textColorProgressBar, textPaint.getColor()));
        textPaint.setTypeface(Typeface.defaultFromStyle(array.getInt(ResourceIds.StyleableAttrs.SaundProgressBar_textStyle, Typeface.NORMAL)));
        textAlign = array.getInt(ResourceIds.StyleableAttrs.SaundProgressBar_textAlign, ALIGN_CENTER);
        // offset is read before the indicator is applied below, so the top padding includes it.
        offset = array.getDimensionPixelOffset(ResourceIds.StyleableAttrs.SaundProgressBar_offset, 0);
        array.recycle();
        if (drawable != null) {
            // Bounds are set to the intrinsic size because setProgressIndicator and onDraw both
            // size the indicator by its bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            setProgressIndicator(drawable);
        }
    }

    /**
     * 设置指示图(使用它自己的bounds大小)，并在进度条上方留出它的高度。
     */
    public void setProgressIndicator(Drawable indicator) {
        this.indicator = indicator;
        // The indicator must already have bounds. For example, a 40 px high indicator with offset
        // 4 gives 44 px of top padding, and null removes the space.
        int top = indicator == null ? 0 : indicator.getBounds().height() + offset;
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        requestLayout();
        invalidate();
    }

    public void setTextSize(int size) {
        // The size is taken in sp here, while the XML attribute is read as a dimension already in
        // pixels.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator == null) {
            return;
        }
        // Track width excludes padding. For example, a 300 px wide view with 10 px of left and
        // right padding has a 280 px track.
        int trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // A max of 0 gives a ratio of 0 instead of dividing by zero.
        float ratio = getMax() > 0 ? getProgress() / (float) getMax() : 0;
        Rect bounds = indicator.getBounds();
        // 指示图中心对准进度位置，但不超出控件左右边界
        float x = getPaddingLeft() + trackWidth * ratio - bounds.width() / 2f;
        // Example: track 280 px after 10 px of left padding, progress 50 of 100, and an indicator
        // 40 px wide gives x = 10 + 140 - 20 = 130. At progress 0, x would be -10 and is clamped
        // to 0.
        x = Math.max(0, Math.min(getWidth() - bounds.width(), x));
        canvas.save();
        // Only a horizontal shift is applied, so the indicator stays at y 0, inside the top
        // padding reserved above the track.
        canvas.translate(x, 0);
        indicator.draw(canvas);
        // Truncated, not rounded, so a ratio of 0.996 shows as 99%.
        String text = (int) (ratio * 100) + "%";
        float textWidth = textPaint.measureText(text);
        float textX;
        if (textAlign == ALIGN_LEFT) {
            textX = 0;
        } else if (textAlign == ALIGN_RIGHT) {
            textX = bounds.width() - textWidth;
        } else {
            textX = (bounds.width() - textWidth) / 2f;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Baseline that centres the text vertically on the indicator. ascent is negative, so
        // subtracting the average of ascent and descent moves the baseline below the middle. For a
        // 40 px indicator with ascent -12 and descent 3, the baseline is 20 + 4.5 = 24.5.
        float textY = bounds.height() / 2f - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, textX, textY, textPaint);
        canvas.restore();
    }
}
