/*
 * Builds the pen-draw binding by mapping sixteen views in one walk of the inflated tree. The
 * static map gives each id its slot, mapBindings fills a sixteen-slot array, and the private
 * constructor casts the slots into the parent's fifteen fields while keeping slot 0, the root
 * FrameLayout, for itself. The constructor ends with invalidateAll, which schedules a rebind;
 * executeBindings then only zeroes the dirty flag, so later rebinds touch no view.
 */
package com.nordeza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordeza.common.R;

/**
 * Fifteen id-mapped views plus the root; no variables, so binding does no work after mapping.
 */
public class LayoutPenDrawBindingImpl extends LayoutPenDrawBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers run 1 to 15 with no gaps; the count given to mapBindings must stay one
        // above the largest.
        sViewsWithIds.put(R.id.zoom_Draw, 1);
        sViewsWithIds.put(R.id.pen_draw_view, 2);
        sViewsWithIds.put(R.id.pen_top_func, 3);
        sViewsWithIds.put(R.id.tvNotice, 4);
        sViewsWithIds.put(R.id.gifImage, 5);
        sViewsWithIds.put(R.id.imageScroll, 6);
        sViewsWithIds.put(R.id.llAnswerTips, 7);
        sViewsWithIds.put(R.id.tvTips, 8);
        sViewsWithIds.put(R.id.linearChangeBook, 9);
        sViewsWithIds.put(R.id.textChangeBookName, 10);
        sViewsWithIds.put(R.id.textChangeBook, 11);
        sViewsWithIds.put(R.id.commitView, 12);
        sViewsWithIds.put(R.id.tvNotification, 13);
        sViewsWithIds.put(R.id.tvSubmit, 14);
        sViewsWithIds.put(R.id.progressBar, 15);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LayoutPenDrawBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 = slot 0 for the root plus slots 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LayoutPenDrawBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is the parent's alphabetical parameter order: commitView from slot 12 comes first
        // and zoomDraw from slot 1 last. The cast for each slot must match the view type in the
        // layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (com.nordeza.common.widget.DragFloatActionButton) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (com.nordeza.common.draw.ui.PenDrawView) bindings[2]
            , (com.nordeza.common.widget.PenDrawTopBar) bindings[3]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (com.nordeza.common.draw.ui.zoom.ZoomLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // mapBindings found the root through its tag; setting the tag to null leaves it free for
        // other code.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means pending; the field's all-ones start value is
                // overwritten here during construction.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
