/*
 * Concrete binding for activity_bijiben that finds its nine views in a single pass and has no
 * variables or expressions to evaluate. The public constructor calls mapBindings over the root
 * with a count of 9, using sViewsWithIds to place each ID at a fixed index. The private
 * constructor then casts those slots into the parent's fields. mDirtyFlags marks a pending rebind:
 * invalidateAll sets it to 1 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero.
 */
package com.nordeza.bijiben.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordeza.bijiben.R;

public class ActivityBijibenBindingImpl extends ActivityBijibenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 0 is left out because it holds the root FrameLayout; indexes 1 to 8 hold the views
        // with IDs, for example full_draw at 1 is cast to FullDraw.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.full_draw, 1);
        sViewsWithIds.put(R.id.frame_back, 2);
        sViewsWithIds.put(R.id.frame_left_func, 3);
        sViewsWithIds.put(R.id.text_connect, 4);
        sViewsWithIds.put(R.id.float_view, 5);
        sViewsWithIds.put(R.id.penJzvd, 6);
        sViewsWithIds.put(R.id.image_close_video, 7);
        sViewsWithIds.put(R.id.imagePigai, 8);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * It starts at -1, so every bit is set and hasPendingBindings returns true even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public ActivityBijibenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityBijibenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.nordeza.common.widget.FloatViewGroup) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (com.nordeza.common.draw.FullDraw) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.nordeza.bijiben.weight.PenJzvdStd) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root view's tag before setRootTag marks the root for this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true for every ID and value without storing anything.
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
}
