/*
 * The panel moves by translationY alone: 0 is fully open and the content height is fully closed.
 * Content is made visible whenever the panel starts to move and is hidden when it finishes closed.
 * startAnimation is the single entry point for animated moves; it raises locked, cancels any
 * pending frame or settle message, and starts the frame loop, which clears locked at the end.
 * isOpen changes only when a move completes, so listeners are told only about finished states.
 */
package com.meltelix.tchy.consignee.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.meltelix.tchy.consignee.ResourceIds;

/**
 * 可展开收起的抽屉面板：由把手(app:handle)和内容(app:content)两个子控件组成，
 * 贴在父布局的底边。拖动或甩动把手可开合，setOpen可用代码开合；
 * 开合动画由handler的1000消息逐帧推进，松手后的归位由2000消息完成(见PanelTouchListener)。
 */
public class Panel extends LinearLayout {

    public interface StateListener {
        void onPanelClosed(Panel panel);

        void onPanelOpened(Panel panel);
    }

    /**
     * Frame message. Each frame reposts it about 16 ms later until the duration has passed.
     */
    static final int MSG_ANIMATE = 1000;
    /**
     * Handled by settle(), which animates to the nearer end after a drag and otherwise only
     * unlocks.
     */
    static final int MSG_SETTLE = 2000;

    // 以下字段由PanelTouchListener读写
    boolean locked;
    boolean bringToFrontOnPress = true;
    GestureDetector gestureDetector;
    long releaseTime;
    long settleTime;
    Handler handler;

    private final int duration;
    private final int handleId;
    private final int contentId;
    private View content;
    /**
     * Changed only by an immediate setOpen and by finishAnimation, so during an animation it still
     * reports the starting state.
     */
    private boolean isOpen;
    private StateListener stateListener;
    // 面板相对打开位置的偏移，0为全开，closedOffset()为全关
    private float dragOffset;
    /**
     * True from the first scroll of a drag until finishAnimation. settle uses it to tell a drag
     * from a release without movement.
     */
    private boolean dragging;
    /**
     * Animation target and endpoints, fixed by startAnimation and read on every frame by
     * animationStep.
     */
    private boolean targetOpen;
    private float fromOffset;
    private float toOffset;
    private long animationStart;

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.Panel);
        // animationDuration defaults to 300 ms. A value of 0 or less makes the first frame finish
        // at once.
        duration = array.getInteger(ResourceIds.StyleableAttrs.Panel_animationDuration, 300);
        handleId = array.getResourceId(ResourceIds.StyleableAttrs.Panel_handle, 0);
        contentId = array.getResourceId(ResourceIds.StyleableAttrs.Panel_content, 0);
        array.recycle();
        // The handler runs on the main looper, so frame and settle messages are handled on the UI
        // thread.
        handler = new PanelHandler();
        gestureDetector = new GestureDetector(context, new PanelGestureListener());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View handle = findViewById(handleId);
        if (handle == null) {
            throw new IllegalArgumentException("Panel needs app:handle naming its handle child");
        }
        content = findViewById(contentId);
        if (content == null) {
            throw new IllegalArgumentException("Panel needs app:content naming its content child");
        }
        handle.setOnTouchListener(new PanelTouchListener(this));
        // The panel starts closed: content hidden, isOpen false, and translation 0.
        content.setVisibility(GONE);
    }

    public void setOnPanelListener(StateListener listener) {
        this.stateListener = listener;
    }

    public void setOpen(boolean open, boolean animate) {
        // Because isOpen changes only when an animation ends, asking for the starting state during
        // an animation returns here, and the animation carries on.
        if (open == isOpen) {
            return;
        }
        if (animate) {
            content.setVisibility(VISIBLE);
            // The animation starts from the current resting end. For example, opening with 200 px
            // of content animates translation from 200 down to 0.
            startAnimation(open, isOpen ? 0 : closedOffset());
        } else {
            isOpen = open;
            content.setVisibility(open ? VISIBLE : GONE);
            notifyState();
        }
    }

    /**
     * 全关时面板向下的平移量：内容的高。
     */
    private float closedOffset() {
        int size = content.getHeight();
        // Content that has not been laid out yet, as happens while it is still GONE from
        // inflation, reports height 0. Measuring it at the panel's width with unbounded height
        // gives the height it would take.
        if (size == 0) {
            content.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
            size = content.getMeasuredHeight();
        }
        return size;
    }

    private void startAnimation(boolean open, float from) {
        targetOpen = open;
        fromOffset = from;
        // The end point is recomputed here rather than taken from the caller, so closing always
        // targets the current content height.
        toOffset = open ? 0 : closedOffset();
        animationStart = SystemClock.uptimeMillis();
        // locked stays raised until finishAnimation, or until settle finds no drag.
        locked = true;
        // Clearing queued frame and settle messages keeps a single frame loop running. Without it,
        // two loops would each repost and step frames twice as often.
        handler.removeMessages(MSG_ANIMATE);
        handler.removeMessages(MSG_SETTLE);
        handler.sendEmptyMessage(MSG_ANIMATE);
    }

    private void animationStep() {
        long now = SystemClock.uptimeMillis();
        // t is the elapsed fraction of the duration. For example, 150 ms into a 300 ms animation
        // gives t = 0.5.
        float t = duration <= 0 ? 1 : (now - animationStart) / (float) duration;
        if (t >= 1) {
            finishAnimation();
            return;
        }
        // Ease-out curve 1 - (1 - t)^2. At t = 0.5 the fraction is 0.75, so a move from 200 to 0
        // is at 200 - 200 * 0.75 = 50: fast at first, slowing near the end.
        float fraction = 1 - (1 - t) * (1 - t);
        setTranslationY(fromOffset + (toOffset - fromOffset) * fraction);
        // The next frame is scheduled at an absolute time about 16 ms ahead, which is roughly 60
        // frames per second.
        handler.sendMessageAtTime(handler.obtainMessage(MSG_ANIMATE), now + 16);
    }

    private void finishAnimation() {
        dragging = false;
        isOpen = targetOpen;
        // Translation goes back to 0 because the closed state is kept by hiding the content, not
        // by an offset. With the panel at its parent's bottom edge, removing the content's height
        // leaves the handle where the offset had put it.
        setTranslationY(0);
        content.setVisibility(isOpen ? VISIBLE : GONE);
        locked = false;
        // Listeners are told after every completed animated change, just as after an immediate
        // one.
        notifyState();
    }

    /**
     * 松手后：拖过一半就开，否则关；没有拖动就只解锁。
     */
    private void settle() {
        if (dragging) {
            // The panel opens if the drag ended nearer the open end. With 200 px of content, a
            // release at offset 80 is below 100 and opens, while a release at 120 closes. Either
            // way the animation starts from where the finger left the panel.
            startAnimation(dragOffset < closedOffset() / 2, dragOffset);
        } else {
            locked = false;
        }
    }

    private void notifyState() {
        if (stateListener != null) {
            if (isOpen) {
                stateListener.onPanelOpened(this);
            } else {
                stateListener.onPanelClosed(this);
            }
        }
    }

    /**
     * Dispatches the two message kinds on the main looper and ignores any other what value.
     */
    class PanelHandler extends Handler {
        PanelHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ANIMATE:
                    animationStep();
                    break;
                case MSG_SETTLE:
                    settle();
                    break;
                default:
                    break;
            }
        }
    }

    class PanelGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // closed is measured on each scroll event and used both as the starting offset of a
            // new drag and as the clamp limit.
            float closed = closedOffset();
            if (!dragging) {
                dragging = true;
                content.setVisibility(VISIBLE);
                // On the first scroll of a drag, the offset starts at the resting end that matches
                // isOpen.
                dragOffset = isOpen ? 0 : closed;
            }
            // distanceY is the previous y minus the current y, so moving down gives a negative
            // value and increases the offset. For example, from offset 0 a 30 px downward move
            // gives distanceY -30 and offset 30.
            dragOffset -= distanceY;
            // Clamped to the range 0 to closed, so the panel never goes past fully open or fully
            // closed.
            dragOffset = Math.max(0, Math.min(closed, dragOffset));
            setTranslationY(dragOffset);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // 向上甩动就打开
            boolean open = velocityY < 0;
            // A fling with no scroll before it starts from the resting end. After a scroll, it
            // continues from the dragged offset.
            if (!dragging) {
                content.setVisibility(VISIBLE);
                dragOffset = isOpen ? 0 : closedOffset();
            }
            // Fling direction alone decides the end, however far the panel was dragged.
            // startAnimation also drops any settle message already queued.
            startAnimation(open, dragOffset);
            return true;
        }
    }
}
