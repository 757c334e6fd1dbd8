/*
 * Sets spacing for staggered-grid items, using the leftRight and topBottom values the superclass
 * holds. In a vertical grid every item gets left and bottom spacing, while first-row items also
 * get top spacing and last-column items get right spacing. A horizontal grid mirrors this on the
 * other axis.
 */
package com.nordeza.common.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流
 */
public class StaggeredGridEntrust extends SpacesItemDecorationEntrust {
    /**
     * Only forwards the spacing values and the color to the superclass.
     */
    public StaggeredGridEntrust(int leftRight, int topBottom, int mColor) {
        super(leftRight, topBottom, mColor);
    }

    @Override
    void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Expects a StaggeredGridLayoutManager and its LayoutParams, and casts both.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);
        int spanCount = layoutManager.getSpanCount();
        int totalSpanSize;
        // A full-span item takes up every span, so it counts as spanCount wide in the tests below.
        if (params.isFullSpan()) {
            totalSpanSize = layoutManager.getSpanCount();
        } else {
            totalSpanSize = 1;
        }
        // With 3 spans, a normal item at spanIndex 2 gives 2+1 = 3 and gets the right spacing. A
        // full-span item at position 0 gives 0+3-1 = 2 < 3 and also gets the top spacing.
        if (layoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
            // 第一行
            if (position + totalSpanSize - 1 < spanCount) {
                outRect.top = topBottom;
            }
            // 最后一列
            if (params.getSpanIndex() + totalSpanSize == spanCount) {
                outRect.right = leftRight;
            }
            // Every item adds one left (or top) gap, so two neighbours are separated by a single
            // gap.
            outRect.bottom = topBottom;
            outRect.left = leftRight;
        } else {
            // 第一列
            if (position + totalSpanSize - 1 < spanCount) {
                outRect.left = leftRight;
            }
            // 最后一行
            if (params.getSpanIndex() + totalSpanSize == spanCount) {
                outRect.bottom = topBottom;
            }
            outRect.right = leftRight;
            outRect.top = topBottom;

        }

    }

    /**
     * Draws nothing, so the color passed to the constructor is not used for painting here.
     */
    @Override
    void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

}
