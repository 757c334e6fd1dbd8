/*
 * Gives every item of the gallery the same horizontal inset, ITEM_SPACE_DP converted to pixels, on
 * both sides and none at the top or bottom. Neighbouring items therefore sit two gaps apart.
 */
package com.nordeza.tingxie.manager;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the horizontal hand-writing gallery: each item gets the same gap on its left and
 * right, so the snapped item is centred with its neighbours showing at the sides.
 */
public class GalleryItemDecoration extends RecyclerView.ItemDecoration {
    /** Gap on each side of an item, in dp. */
    private static final int ITEM_SPACE_DP = 8;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // At density 3.0, 8 dp gives 24 px; the cast truncates, so density 1.33 gives 10.64, which
        // becomes 10.
        int space = (int) (ITEM_SPACE_DP * view.getResources().getDisplayMetrics().density);
        outRect.set(space, 0, space, 0);
    }
}
