/*
 * Holds the gap sizes and colour for the subclasses. SpacesItemDecoration calls getItemOffsets to
 * reserve the gaps and onDraw to paint them.
 */
package com.nordeza.common.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The spacing rule of one kind of layout manager, used by SpacesItemDecoration: leftRight and
 * topBottom are the gaps in pixels, and the gaps are painted with mColor (mDivider) unless it is 0.
 */
public abstract class SpacesItemDecorationEntrust {
    protected int leftRight;
    protected int topBottom;
    protected int mColor;
    protected Drawable mDivider;

    public SpacesItemDecorationEntrust(int leftRight, int topBottom, int mColor) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.mColor = mColor;
        // With colour 0, mDivider stays null, so drawing code has to check it before use.
        if (mColor != 0) {
            mDivider = new ColorDrawable(mColor);
        }
    }

    /**
     * Package-private, so subclasses must live in this package.
     */
    abstract void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state);

    abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);
}
