/*
 * Image view that the user drags vertically inside its parent and that snaps to the left or right
 * edge on release. ACTION_DOWN caches the parent's size and the raw touch point. Each ACTION_MOVE
 * shifts Y by the raw delta, clamped to the parent's height, and reports the new Y to the optional
 * OnSlideListener. ACTION_UP animates X to whichever side the finger is on. The event is consumed
 * while dragging or while the button is off both edges; otherwise ImageView handles it, so taps
 * still reach normal click handling when it rests at an edge.
 */
package com.nordeza.common.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * 作为悬浮球
 * 可拖动
 * 并自动吸附边缘
 */
@SuppressLint("AppCompatCustomView")
public class DragFloatActionButton extends ImageView {

    private ViewGroup parent;
    private OnSlideListener onSlideListener;

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    //上一次的X,Y坐标
    private int lastX, lastY;
    //容器高度
    private int parentHeight;
    //容器宽度
    private int parentWidth;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                setAlpha(0.9f);
                setPressed(true);
                this.isDrag = false;
                // 不允许父元素拦截触摸事件,就是说触摸按钮上下滑动的时候列表不动
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;

                if (getParent() != null) {
                    this.parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Sizes are ints, so comparing with 0.2 means any parent size of 0 or less, as
                // before layout, turns this move into a non-drag.
                if (parentHeight <= 0.2 || parentWidth <= 0.2) {
                    this.isDrag = false;
                } else {
                    setAlpha(0.9f);
                    // 偏移量
                    int dx = rawX - lastX;
                    int dy = rawY - lastY;
                    // Euclidean distance, e.g. dx 3 and dy 4 give 5; only zero versus non-zero is
                    // used.
                    int distance = (int) Math.sqrt(dx * dx + dy * dy);
                    // No movement since the last event leaves the drag state as it was.
                    if (distance == 0) {
                        //处理点击事件
                    } else {
                        this.isDrag = true;
                        // Only Y follows the finger; dx is ignored. Example: parentHeight 1000 and
                        // height 100 clamp a y of 950 to 900 and -20 to 0.
                        float y = getY() + dy;
                        //检测是否到达上下边缘，只在竖直方向移动
                        y = y < 0 ? 0 :
                                y + getHeight() > parentHeight ?
                                        parentHeight - getHeight() : y;
                        setY(y);
                        // The last point advances only after a real move, so the next delta is
                        // measured from this event.
                        lastX = rawX;
                        lastY = rawY;
                        Log.i("aa", "isDrag=" + isDrag + "getX=" + getX() + ";getY=" + getY() + ";parentWidth=" + parentWidth);
                        if (onSlideListener != null)
                            onSlideListener.onSlideY(getY());
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A tap while resting at an edge skips the snap and leaves pressed state to
                // ImageView.
                if (!isNotDrag()) {
                    setPressed(false);
                    moveHide(rawX);
                }
                break;
            }
            default:
                break;
        }

        // 如果是拖拽则消耗事件，否则正常传递即可。
        return !isNotDrag() || super.onTouchEvent(event);
    }


    /**
     * 是否拖拽
     */
    private boolean isDrag;

    private boolean isNotDrag() {
        // Exact float comparison against the two snapped positions, using parentWidth cached at
        // the last ACTION_DOWN.
        return !isDrag && (getX() == 0 || getX() == parentWidth - getWidth());
    }

    /**
     * 自动移动到边缘
     *
     * @param rawX 抬起时的x位置
     */
    private void moveHide(int rawX) {

        // Compares the finger's raw screen X with half the parent width, e.g. parentWidth 1080
        // sends rawX 540 or more right. The right branch animates by the relative offset
        // parentWidth - width - x, so x ends at the right edge.
        if (rawX >= parentWidth / 2) {
            // 靠右吸附
            this.animate()
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(500)
                    .xBy(parentWidth - getWidth() - getX())
                    .start();
        } else {
            // 靠左吸附
            ObjectAnimator oa;
            // Animates x from its current value to 0 over the same 500 ms with deceleration.
            oa = ObjectAnimator.ofFloat(this, "x", getX(), 0);
            oa.setInterpolator(new DecelerateInterpolator());
            oa.setDuration(500);
            oa.start();
        }
    }

    /**
     * Receives the clamped Y after every move that changed position.
     */
    public interface OnSlideListener {
        /**
         * 参数为滑动后的Y坐标
         */
        void onSlideY(float downY);
    }

}
