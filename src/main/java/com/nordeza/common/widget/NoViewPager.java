/*
 * Both touch entry points return false while isScroll is off, so the pager neither takes nor
 * handles drags. setCurrentItem from code still changes pages either way.
 */
package com.nordeza.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages are changed only from code unless swiping is turned on with setScroll.
 */
public class NoViewPager extends ViewPager {
    private boolean isScroll = false;

    public NoViewPager(Context context) {
        super(context);
    }

    public NoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScroll() {
        return isScroll;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: with swiping off, the superclass never sees the event, so no drag ever
        // starts.
        return isScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScroll && super.onTouchEvent(ev);
    }
}
