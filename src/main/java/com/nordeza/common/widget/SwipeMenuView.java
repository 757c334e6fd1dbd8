/*
 * Measuring gives the content child the full row width and sums the menu children's widths into
 * menuWidth. Layout places the menu just outside the row, and opening scrolls the whole group by
 * menuWidth: positive for a right-hand menu, negative for a left-hand one. Touches pass through
 * dispatchTouchEvent, then onInterceptTouchEvent, which takes the gesture once it turns
 * horizontal, then onTouchEvent, which follows the finger and snaps on release.
 */
package com.nordeza.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.nordeza.common.R;

/**
 * A list row that slides sideways to uncover its menu buttons. The first child is the content and
 * fills the row; the other children are the menu, laid out beside it (on the right with leftSwipe,
 * the default). Released past half the menu width, the row opens; otherwise it closes. Only one
 * row is open at a time, and with ios a touch on another row first just closes the open one.
 */
public class SwipeMenuView extends ViewGroup {
    /**
     * Static, so it is shared by every row. It is set in smoothOpen and cleared in smoothClose and
     * onDetachedFromWindow, so a detached row is not kept as the open one.
     */
    private static SwipeMenuView openView;

    private boolean ios;
    private boolean leftSwipe;
    private boolean swipeEnable;
    private final int touchSlop;
    private int menuWidth;
    private float downX;
    private float lastX;
    private boolean dragging;
    private boolean blocked;
    private ValueAnimator animator;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeMenuView);
        ios = a.getBoolean(R.styleable.SwipeMenuView_ios, true);
        leftSwipe = a.getBoolean(R.styleable.SwipeMenuView_leftSwipe, true);
        swipeEnable = a.getBoolean(R.styleable.SwipeMenuView_swipeEnable, true);
        a.recycle();
    }

    public SwipeMenuView setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    public SwipeMenuView setLeftSwipe(boolean leftSwipe) {
        this.leftSwipe = leftSwipe;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = child.getLayoutParams();
            // Child 0 is forced to the row width; menu children keep their own layout width. For
            // example, two 80 px buttons give a menuWidth of 160.
            int childWidthSpec = i == 0
                    ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            height = Math.max(height, child.getMeasuredHeight());
            if (i > 0) menuWidth += child.getMeasuredWidth();
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = getMeasuredHeight();
        int right = getMeasuredWidth();
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            if (i == 0) {
                child.layout(0, 0, w, height);
            } else if (leftSwipe) {
                // Menu children start at the row's right edge and follow one another, so scrollX
                // 160 uncovers exactly two 80 px buttons.
                child.layout(right, 0, right + w, height);
                right += w;
            } else {
                child.layout(left - w, 0, left, height);
                left -= w;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            blocked = false;
            if (openView != null && openView != this) {
                openView.smoothClose();
                // Returning true while blocked keeps the rest of this gesture here. With ios, the
                // first touch on another row therefore only closes the open one and clicks
                // nothing. blocked resets at the next down.
                blocked = ios;
            }
        }
        return blocked || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // lastX is not moved while waiting for the slop, so the first move handled by
                // onTouchEvent scrolls by the whole distance since the down, slop included.
                downX = lastX = ev.getRawX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (swipeEnable && Math.abs(ev.getRawX() - downX) > touchSlop) {
                    dragging = true;
                    // Once past the touch slop horizontally, the row takes the gesture from its
                    // children and stops its parent from intercepting it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes it instead of clicking it.
                if (getScrollX() != 0 && (leftSwipe
                        ? ev.getX() < getWidth() - Math.abs(getScrollX())
                        : ev.getX() > Math.abs(getScrollX()))) {
                    // Take a right-hand menu opened 150 px in a 400 px row: the menu spans x 250
                    // to 400, so an up at x 100 lands on the content. Returning true takes the up
                    // away from the child, so no click happens.
                    smoothClose();
                    return true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                // Claims the down, so later moves reach this view even when no child takes the
                // touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!swipeEnable) break;
                float dx = lastX - ev.getRawX();
                lastX = ev.getRawX();
                int x = (int) (getScrollX() + dx);
                // A finger moving left gives a positive dx. The result is clamped to 0..menuWidth
                // for a right-hand menu and -menuWidth..0 for a left-hand one; scrollX 150 plus 30
                // with menuWidth 160 stops at 160.
                scrollTo(leftSwipe ? Math.max(0, Math.min(x, menuWidth)) : Math.min(0, Math.max(x, -menuWidth)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Snaps at half the menu: with menuWidth 160 the half is 80, so a release at 81
                // opens the row and one at 80 closes it.
                if (Math.abs(getScrollX()) > menuWidth / 2) smoothOpen(); else smoothClose();
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothScrollTo(int target) {
        // Cancelling first stops two animations from fighting over scrollX. Each run takes 200 ms
        // from the current offset.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.setDuration(200).start();
    }

    public void smoothOpen() {
        // Other rows are not closed here; dispatchTouchEvent closes the open one when a different
        // row is next touched.
        openView = this;
        smoothScrollTo(leftSwipe ? menuWidth : -menuWidth);
    }

    public void smoothClose() {
        if (openView == this) openView = null;
        smoothScrollTo(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (openView == this) {
            openView = null;
        }
        if (animator != null) animator.cancel();
        // Resets to closed at once, so a row view that is attached again later starts with its
        // menu hidden.
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
