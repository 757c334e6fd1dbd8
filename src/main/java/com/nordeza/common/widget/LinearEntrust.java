package com.nordeza.common.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for plain lists: a gap after every item but the last (topBottom in a vertical list,
 * leftRight in a horizontal one), the other gap on both sides, and the gap between items painted.
 */
public class LinearEntrust extends SpacesItemDecorationEntrust {

    public LinearEntrust(int leftRight, int topBottom, int mColor) {
        super(leftRight, topBottom, mColor);
    }

    private static boolean isVertical(RecyclerView parent) {
        return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == RecyclerView.VERTICAL;
    }

    @Override
    void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean last = parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
        if (isVertical(parent)) {
            outRect.set(leftRight, 0, leftRight, last ? 0 : topBottom);
        } else {
            outRect.set(0, topBottom, last ? 0 : leftRight, topBottom);
        }
    }

    @Override
    void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        boolean vertical = isVertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            if (vertical) {
                mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + topBottom);
            } else {
                mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + leftRight, child.getBottom());
            }
            mDivider.draw(c);
        }
    }
}
