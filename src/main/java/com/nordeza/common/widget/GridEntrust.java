/*
 * Item decoration for a RecyclerView with a GridLayoutManager that reserves spacing around grid
 * cells and paints divider strips into those gaps. getItemOffsets gives each vertical-grid item a
 * left inset of leftRight and a bottom inset of topBottom, plus a top inset for the first row and
 * a right inset for the last column; horizontal grids mirror this. onDraw reads the reserved
 * decoration sizes back from the layout manager to place the inherited mDivider strips. leftRight,
 * topBottom and mDivider are inherited from SpacesItemDecorationEntrust.
 */
package com.nordeza.common.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridEntrust extends SpacesItemDecorationEntrust {

    public GridEntrust(int leftRight, int topBottom, int mColor) {
        super(leftRight, topBottom, mColor);
    }

    /**
     * 绘制每一个Item之间的间距
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Any other layout manager makes this cast throw ClassCastException.
        // StaggeredGridLayoutManager.VERTICAL has the same value as the grid's vertical
        // orientation, so the comparison below works.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup sizeLookup = layoutManager.getSpanSizeLookup();
        // Draws nothing without a divider or attached children.
        if (mDivider == null || layoutManager.getChildCount() == 0) {
            return;
        }
        final int spanCount = layoutManager.getSpanCount();
        final int childCount = parent.getChildCount();
        // RecyclerView可以垂直滚动或水平滚动，需要判断
        if (layoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
            // 垂直方向的
            for (int i = 0; i < childCount; i++) {
                // 每一个item
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int position = parent.getChildAdapterPosition(child);
                int spanSize = sizeLookup.getSpanSize(position);
                int spanIndex = sizeLookup.getSpanIndex(position, layoutManager.getSpanCount());
                // Integer arithmetic runs before the float conversion. When this is the only
                // decoration the left width equals leftRight, e.g. 20 with leftRight 20 gives (20
                // + 1 - 20) / 2 = 0.
                float halfItemDw = (layoutManager.getLeftDecorationWidth(child) + 1 - leftRight) / 2;
                // Same for the bottom inset, which equals topBottom when no other decoration adds
                // to it.
                float halfItemDh = (layoutManager.getBottomDecorationHeight(child) + 1 - topBottom) / 2;
                // item顶部和上一个item相向平移half到中间位置
                // item底部和下一个item相向平移half到中间位置
                // item左侧和左侧item相向平移half到中间位置
                // item右侧和右侧item相向平移half到中间位置

                // 第一行之外，每行首个item上方绘制整行分割线
                if (position + spanSize <= layoutManager.getSpanCount() == false) {
                    // The outer test passes when position + spanSize exceeds spanCount (e.g.
                    // spanCount 3, position 3, span 1 gives 4), meaning the item is past the first
                    // row. Only the row's first cell draws the full-width strip, topBottom tall,
                    // in the gap above the row.
                    if (spanIndex == 0) {
                        int left = layoutManager.getLeftDecorationWidth(child);
                        int top = child.getTop() - (int) halfItemDh - topBottom;
                        // The right end is inset by the same left decoration width as the left
                        // end.
                        int right = parent.getWidth() - layoutManager.getLeftDecorationWidth(child);
                        mDivider.setBounds(left, top, right, top + topBottom);
                        mDivider.draw(c);
                    }
                }
                //不占满一行的 item(spanIndex+spanSize != spanCount)
                if ((spanIndex + spanSize) == spanCount == false) {
                    // Cells that do not reach the last span get a vertical strip leftRight wide to
                    // their right, filling the next cell's left inset.
                    int left = (int) (child.getRight() + halfItemDw);
                    int right = left + leftRight;
                    int top = child.getTop();
                    // First-row cells start the strip at their own top; later rows extend it up by
                    // halfItemDh toward the horizontal strip.
                    if ((position + spanSize - 1) < spanCount) {
                        //第一行从top即开始绘制
                    } else {
                        top = (int) (top - halfItemDh);
                    }

                    int bottom = (int) (child.getBottom() + halfItemDh);
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }

            }
        } else {
            //水平方向的

            for (int i = 0; i < childCount; i++) {
                // 每一个item
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int position = parent.getChildAdapterPosition(child);
                int spanSize = sizeLookup.getSpanSize(position);
                int spanIndex = sizeLookup.getSpanIndex(position, layoutManager.getSpanCount());
                float halfItemDw = (layoutManager.getRightDecorationWidth(child) + 1 - leftRight) / 2;
                float halfItemDh = (layoutManager.getTopDecorationHeight(child) + 1 - topBottom) / 2;
                // item顶部和上一个item相向平移half到中间位置
                // item底部和下一个item相向平移half到中间位置
                // item左侧和左侧item相向平移half到中间位置
                // item右侧和右侧item相向平移half到中间位置

                // 第一列之外，每列首个item左侧绘制整列分割线
                if (position + spanSize <= layoutManager.getSpanCount() == false) {
                    if (spanIndex == 0) {
                        // Past the first column, the column's first cell draws a full-height strip
                        // leftRight wide just left of the column; its top inset is the right
                        // decoration width.
                        int left = (int) (child.getLeft() - halfItemDw) - leftRight;
                        int right = left + leftRight;
                        int top = layoutManager.getRightDecorationWidth(child);
                        int bottom = (parent.getHeight() - layoutManager.getTopDecorationHeight(child));
                        mDivider.setBounds(left, top, right, bottom);
                        mDivider.draw(c);
                    }
                }
                //不占满一列的 item(spanIndex+spanSize != spanCount)
                if ((spanIndex + spanSize) == spanCount == false) {
                    // Cells that do not reach the last span get a strip below them. As written,
                    // top adds halfItemDw, right adds halfItemDh, and the strip is leftRight
                    // thick.
                    int left = child.getLeft();
                    int top = (int) (child.getBottom() + halfItemDw);
                    int right = (int) (child.getRight() + halfItemDh);
                    if ((position + spanSize - 1) < spanCount) {
                        //第一列从left即开始绘制
                    } else {
                        // Outside the first column the strip extends left by halfItemDw.
                        left = (int) (left - halfItemDw);
                    }
                    int bottom = top + leftRight;
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);

                }

            }
        }
    }

    /**
     * 设置每一个Item的左右上下的间距
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each gap gets one inset. In a vertical 3-span grid, a middle cell in row two gets left
        // leftRight and bottom topBottom, with top and right 0. Last-column cells also get right,
        // and first-row cells also get top.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // item position
        int position = parent.getChildAdapterPosition(view);
        int spanCount = layoutManager.getSpanCount();
        if (layoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
            // First-row test on adapter position, e.g. spanCount 3, position 1 with span 2 gives 2
            // < 3, so the item counts as first row.
            if (position + (params.getSpanSize() - 1) < spanCount) {
                // 第一行 需要设置top偏移量
                outRect.top = topBottom;
            }
            // Uses the span index the layout manager stored in the item's layout params.
            if (params.getSpanIndex() + params.getSpanSize() == spanCount) {
                // 最后一列 设置right偏移量
                outRect.right = leftRight;
            }
            outRect.bottom = topBottom;
            outRect.left = leftRight;
        } else {
            // Same first-span test, here marking the first column of a horizontal grid.
            if (position + (params.getSpanSize() - 1) < spanCount) {
                // 第一列 需要设置left偏移量
                outRect.left = leftRight;
            }
            if (params.getSpanIndex() + params.getSpanSize() == spanCount) {
                // 最后一行 设置bottom偏移量
                outRect.bottom = topBottom;
            }
            // Every horizontal-grid item reserves right and top insets; the first column adds left
            // and the last span adds bottom.
            outRect.right = leftRight;
            outRect.top = topBottom;
        }
    }
}
