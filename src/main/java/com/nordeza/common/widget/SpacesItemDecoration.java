/*
 * Delegates both offsets and drawing to one SpacesItemDecorationEntrust. That rule is picked from
 * the RecyclerView's layout manager the first time either callback runs, and then kept. The
 * decoration itself only holds the three values and passes them on.
 */
package com.nordeza.common.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Gaps between RecyclerView items, leftRight and topBottom pixels wide, painted in color. The rule
 * follows the list's layout manager: grid, staggered grid or plain list.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int leftRight;
    private final int topBottom;
    private final int color;
    private SpacesItemDecorationEntrust entrust;

    public SpacesItemDecoration(int leftRight, int topBottom, int color) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.color = color;
    }

    private SpacesItemDecorationEntrust entrust(RecyclerView parent) {
        // Chosen once, so the layout manager must be set before the first layout pass. A later
        // swap keeps the old rule, and a null manager gets the linear one. The cached rule ignores
        // any later parent, so each RecyclerView needs its own decoration.
        if (entrust == null) {
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                entrust = new GridEntrust(leftRight, topBottom, color);
            } else if (manager instanceof StaggeredGridLayoutManager) {
                entrust = new StaggeredGridEntrust(leftRight, topBottom, color);
            } else {
                entrust = new LinearEntrust(leftRight, topBottom, color);
            }
        }
        return entrust;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        entrust(parent).onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        entrust(parent).getItemOffsets(outRect, view, parent, state);
    }
}
