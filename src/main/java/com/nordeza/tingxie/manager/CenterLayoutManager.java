/*
 * Replaces smoothScrollToPosition with a scroller whose calculateDtToFit aims at the centre of the
 * list instead of the nearest edge. The scroller's speed is set per screen dpi. Everything else
 * behaves as in LinearLayoutManager.
 */
package com.nordeza.tingxie.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager whose smoothScrollToPosition brings the item to the centre of the list, so
 * the current dictation item of the hand-writing gallery sits in the middle.
 */
public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (position < 0) return;   // an empty list has no item to bring to the centre
        // A new scroller for each call; startSmoothScroll stops any scroll already running.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        /** The distance that puts the item's centre on the box's centre. */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Box 0..1000 (centre 500) and item 100..300 (centre 200) give dt = 500 - 200 = 300,
            // moving the item 300 px toward the centre; snapPreference is ignored.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel: at 480 dpi, 100/480 is about 0.21 ms, so 1000 px takes about
            // 208 ms.
            return 100f / displayMetrics.densityDpi;
        }
    }
}
