/*
 * Draws a RatingBar as a row of star polygons, or circles when the vertex count is 0, with outline
 * and fill colours that follow the rating and the pressed state. The constructors read styled
 * attributes and set up the paints; onMeasure then fixes the view size, the star size in radius
 * and the stroke width, and onDraw relies on those values. Each draw builds a view-sized bitmap
 * shader split at the rated fraction of the width, builds one polygon path, optionally scales and
 * rotates it, and then moves that same path into every star slot. Because the shader is in view
 * coordinates, a star that straddles the split is filled partly with the on colour and partly with
 * the off colour.
 */
package com.meltelix.tchy.consignee.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RatingBar;

import com.meltelix.tchy.consignee.ResourceIds;

/**
 * 可改变星型的RatingBar
 */
public class FlexibleRatingBar extends RatingBar {
    // 置顶轮廓的颜色
    private int outlineColorOn = Color.rgb(0x11, 0x11, 0x11);
    // 置空轮廓的颜色
    private int outlineColorOff = Color.rgb(0x61, 0x61, 0x61);
    // 按压状态轮廓的颜色
    private int outlineColorPressed = Color.rgb(0xff, 0xb7, 0x4d);
    // 充满的星星颜色
    private int fillColorOn = Color.rgb(0xff, 0x98, 0x00);
    // 空置星星的颜色
    private int fillColorOff = Color.TRANSPARENT;
    // 按压状态星星的颜色
    private int fillColorPressedOn = Color.rgb(0xff, 0xb7, 0x4d);
    // 按压状态空置星星的颜色
    private int fillColorPressedOff = Color.TRANSPARENT;
    // 星星的边数
    private int polygonVertices = 5;
    // 星星的角度
    private int polygonRotation = 0;
    // 绘制完全颜色填充的画笔
    private final Paint fillPaint = new Paint();
    // 绘制边缘轮廓的画笔
    private final Paint outlinePaint = new Paint();
    // 星星的大小
    private float radius;
    // 绘制星星的路径
    private Path path = new Path();
    // 星星的边界
    private final RectF bounds = new RectF();
    // 变换矩阵
    private final Matrix matrix = new Matrix();
    /**
     * Bitmap behind the current fill shader; createRatingShader and joinBitmaps replace it on each
     * call, so after a draw it has the view's width and height.
     */
    private Bitmap shaderBitmap;
    // 修改多边形的角
    private float interiorAngleModifier = 2.2f;
    // 密度
    private final float density = getResources().getDisplayMetrics().density;
    // 线宽
    private int strokeWidth;

    /**
     * 构造函数，通过代码构建该对象
     * 
     * @param context
     */
    public FlexibleRatingBar(Context context) {
        // Delegates with no XML attributes, so readAttributes uses its fallback values unless the
        // theme supplies them.
        this(context, null);
    }

    /**
     * 构造函数，获取相应属性，然后初始画笔
     * 
     * @param context
     * @param attrs
     */
    public FlexibleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initPaints, which applies the strokeWidth they set; a -1
        // here is only a marker that onMeasure replaces.
        readAttributes(context, attrs);
        initPaints();
    }

    public FlexibleRatingBar(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }

    /**
     * 连接位图
     * 
     * @param backBitmap
     * @param frontBitmap
     * @return
     */
    private Bitmap joinBitmaps(Bitmap backBitmap, Bitmap frontBitmap) {
        // The result is as wide as both inputs together and as tall as the back bitmap, with the
        // front one drawn where the back one ends; for example 250 + 250 gives a 500-wide strip.
        shaderBitmap = Bitmap.createBitmap(
                backBitmap.getWidth() + frontBitmap.getWidth(),
                backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(shaderBitmap);
        canvas.drawBitmap(backBitmap, 0, 0, null);
        canvas.drawBitmap(frontBitmap, backBitmap.getWidth(), 0, null);

        return shaderBitmap;
    }

    /**
     * 创建RatingBar的背景
     * 
     * @param onColor
     * @param offColor
     * @return
     */
    private BitmapShader createRatingShader(int onColor, int offColor) {
        // Pixel width of the rated part, truncated to an int: a 500 px view with 5 stars and a
        // rating of 2.5 gives 250.
        final int onWidth = (int) (getRating() * getWidth() / getNumStars());

        // Two bitmaps are joined only when both parts are non-empty, because a bitmap of width 0
        // cannot be created; rating 0 falls through to an all-off bitmap, and a full rating such
        // as 5 of 5 (onWidth 500) falls through to an all-on one.
        if (onWidth > 0 && getWidth() - onWidth > 0) {
            final Bitmap onShaderBitmap = Bitmap.createBitmap(onWidth,
                    getHeight(), Bitmap.Config.ARGB_8888);
            onShaderBitmap.eraseColor(onColor);
            final Bitmap offShaderBitmap = Bitmap.createBitmap(getWidth()
                    - onWidth, getHeight(), Bitmap.Config.ARGB_8888);
            offShaderBitmap.eraseColor(offColor);

            shaderBitmap = joinBitmaps(onShaderBitmap, offShaderBitmap);
        } else {
            shaderBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                    Bitmap.Config.ARGB_8888);
            shaderBitmap.eraseColor(onWidth > 0 ? onColor : offColor);
        }

        // CLAMP repeats the edge pixels for anything drawn outside the bitmap, which already
        // covers the whole view.
        return new BitmapShader(shaderBitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
    }

    /**
     * 创建路径
     * 
     * @param radius
     * @param polygon
     * @return
     */
    private Path createPolygonPath(float radius, int polygon) {
        // radius is used as a diameter: the star is built in a radius-by-radius box, with its
        // outer points on a circle of radius r centred at (r, r).
        if (polygon != 0) {
            final float r = radius / 2;
            final float R = r / interiorAngleModifier;
            // longSide and shortSide hold angles in radians: the step between outer points, and
            // half that step.
            final float longSide = (float) Math.toRadians(360.0f / polygon);
            final float shortSide = longSide / 2.0f;
            double i = 0.0f;

            path.setFillType(Path.FillType.EVEN_ODD); // 填充交叉
            path.moveTo(r, 0.0f); // 移动到最初的点
            // Each pass adds one outer point at angle i and one inner point half a step later on
            // the smaller circle R; with 5 vertices and radius 40, the steps are 72° apart, r is
            // 20, R is about 9.09, and the first outer point (20, 0) is the top of the star.
            for (; i < (float) (2 * Math.PI); i += longSide) {
                // External side
                path.lineTo((float) (r - r * Math.sin(i)), (float) (r - r
                        * Math.cos(i)));

                // Internal side
                path.lineTo((float) (r - R * Math.sin(i + shortSide)),
                        (float) (r - R * Math.cos(i + shortSide)));
            }
            path.close();

            return path;
        } else {
            // With 0 vertices a circle whose diameter is radius is added instead of a star.
            path.addOval(new RectF(0.0f, 0.0f, radius, radius),
                    Path.Direction.CW);
            path.close();

            return path;
        }
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        fillPaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(strokeWidth);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setAntiAlias(true);
    }

    /**
     * 读取属性
     * 
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Each index is a position in ResourceIds.StyleableAttrs.FlexibleRatingBar, and each
        // fallback repeats the field's initial value.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                ResourceIds.StyleableAttrs.FlexibleRatingBar, 0, 0);

        try {
            outlineColorOn = a.getInteger(0, Color.rgb(0x11, 0x11, 0x11));
            outlineColorOff = a.getInteger(1, Color.rgb(0x61, 0x61, 0x61));
            outlineColorPressed = a.getInteger(2, Color.rgb(0xff, 0xb7, 0x4d));
            fillColorOn = a.getInteger(3, Color.rgb(0xff, 0x98, 0x00));
            fillColorOff = a.getInteger(4, Color.TRANSPARENT);
            fillColorPressedOn = a.getInteger(5, Color.rgb(0xff, 0xb7, 0x4d));
            fillColorPressedOff = a.getInteger(6, Color.TRANSPARENT);
            polygonVertices = a.getInteger(7, 5);
            polygonRotation = a.getInteger(8, 0);
            // -1 marks an unset stroke width; onMeasure replaces any negative value with radius /
            // 15.
            strokeWidth = (int) a.getDimension(9, -1.0f);
        } finally {
            // Recycling in finally releases the TypedArray even if one of the reads throws.
            a.recycle();
        }
    }

    /**
     * 绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // Both shaders are rebuilt from the current rating on every draw, and the pressed state
        // picks which one the fill paint uses.
        final BitmapShader ratingShader = createRatingShader(fillColorOn,
                fillColorOff);
        final BitmapShader pressedRatingShader = createRatingShader(
                fillColorPressedOn, fillColorPressedOff);

        fillPaint.setShader(isPressed() ? pressedRatingShader : ratingShader);
        // createPolygonPath appends to this shared path, so it must be emptied first or the shapes
        // would pile up from draw to draw.
        path.rewind();

        path = createPolygonPath(radius, polygonVertices);

        // The shape is rotated by polygonRotation degrees and then scaled to radius / (1.15 × its
        // larger side), both about the path's origin; a 5-point star built from radius 40 is about
        // 38 px wide, which gives a scale near 0.91. Only rotated shapes are rescaled this way.
        if (polygonRotation != 0) {
            path.computeBounds(bounds, true);

            final float side = Math.max(bounds.height(), bounds.width());
            matrix.setScale(radius / (1.15f * side), radius / (1.15f * side));
            matrix.preRotate(polygonRotation);

            path.transform(matrix);
        }

        for (int i = 0; i < getNumStars(); i++) {
            // Unless the view is pressed, star i gets the on outline while i < rating, so a rating
            // of 2.5 outlines stars 0, 1 and 2 as on.
            outlinePaint
                    .setColor(isPressed() ? outlineColorPressed
                            : (i < getRating()) ? outlineColorOn
                                    : outlineColorOff);
            // The same path is moved from slot to slot; its bounds are recomputed on each pass so
            // the offset centres it at ((i + 0.5) × width / numStars, height / 2), for example x =
            // 50, 150, …, 450 in a 500 px view with 5 stars.
            path.computeBounds(bounds, true);
            path.offset((i + 0.5f) * getWidth() / getNumStars()
                    - bounds.centerX(), getHeight() / 2 - bounds.centerY());
            // The fill is drawn before the outline so the stroke lies over the fill's edge.
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, outlinePaint);
        }
    }

    /**
     * 测量
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        // 50 dp
        final int widthDpDefault = (int) (50 * density * getNumStars());

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY keeps the given width, AT_MOST caps it at 50 dp per star, and UNSPECIFIED uses
        // 50 dp per star; at density 2 with 5 stars that default is 500 px.
        if (widthMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(widthDpDefault, width);
            } else {
                width = widthDpDefault;
            }
        }

        // Height defaults to the width of one star slot (width / numStars), capped by any AT_MOST
        // limit.
        if (heightMode != MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, (width / getNumStars()));
            } else {
                height = (width / getNumStars());
            }
        }

        // radius is the side of the square each star fits in: the smaller of the height and one
        // slot's width.
        radius = Math.min(height, (width / getNumStars()));

        // For example, radius 100 gives a 6 px stroke; once set, the value is no longer negative,
        // so later measures keep it.
        if (strokeWidth < 0) {
            strokeWidth = (int) (radius / 15);
        }
        outlinePaint.setStrokeWidth(strokeWidth);

        // Shrinks the shape by the stroke width to leave room for the outline, for example 100 − 6
        // = 94.
        radius = radius - strokeWidth;

        setMeasuredDimension(width, height);
    }

    /**
     * This setter and the other colour setters only store the value, which is read at the next
     * onDraw.
     */
    public void setColorFillOff(int colorFillOff) {
        this.fillColorOff = colorFillOff;
    }

    public void setColorFillOn(int colorFillOn) {
        this.fillColorOn = colorFillOn;
    }

    public void setColorFillPressedOff(int colorFillPressedOff) {
        this.fillColorPressedOff = colorFillPressedOff;
    }

    public void setColorFillPressedOn(int colorFillPressedOn) {
        this.fillColorPressedOn = colorFillPressedOn;
    }

    public void setColorOutlineOff(int colorOutlineOff) {
        this.outlineColorOff = colorOutlineOff;
    }

    public void setColorOutlineOn(int colorOutlineOn) {
        this.outlineColorOn = colorOutlineOn;
    }

    public void setColorOutlinePressed(int colorOutlinePressed) {
        this.outlineColorPressed = colorOutlinePressed;
    }

    /**
     * Divides the outer radius to give the inner one; the default 2.2 makes sharp points, while
     * 1.0 puts the inner points on the outer circle and gives a plain polygon with twice the
     * vertices.
     */
    public void setInteriorAngleModifier(float interiorAngleModifier) {
        this.interiorAngleModifier = interiorAngleModifier;
    }

    public void setPolygonRotation(int polygonRotation) {
        this.polygonRotation = polygonRotation;
    }

    /**
     * 0 draws circles instead of stars; the value is used at the next onDraw.
     */
    public void setPolygonVertices(int polygonVertices) {
        this.polygonVertices = polygonVertices;
    }

    /**
     * Takes effect at the next onMeasure; a negative value makes it derive the width from the radius.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
