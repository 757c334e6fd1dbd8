/*
 * Concrete binding for activity_kid_pen that looks up seventeen views once and has no bound
 * variables or expressions. The public constructor calls mapBindings with a count of 17.
 * sViewsWithIds fixes each view ID to an index, and the root ConstraintLayout takes index 0. The
 * private constructor then casts each slot in the parent constructor's parameter order.
 * mDirtyFlags signals a pending rebind: invalidateAll sets it to 1 and requests a rebind,
 * executeBindings resets it to 0, and hasPendingBindings tests it for non-zero.
 */
package com.nordeza.bijiben.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordeza.bijiben.R;

public class ActivityKidPenBindingImpl extends ActivityKidPenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indexes run from 1 to 16 and must stay in step with the casts below; for example,
        // R.id.kidView maps to 3, so bindings[3] is cast to KidDrawView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gkplay, 1);
        sViewsWithIds.put(R.id.zoom_kid, 2);
        sViewsWithIds.put(R.id.kidView, 3);
        sViewsWithIds.put(R.id.frame_back, 4);
        sViewsWithIds.put(R.id.iv_qw_laba, 5);
        sViewsWithIds.put(R.id.ivv_kid_remove, 6);
        sViewsWithIds.put(R.id.flPublic, 7);
        sViewsWithIds.put(R.id.llVideo, 8);
        sViewsWithIds.put(R.id.ll_mulu, 9);
        sViewsWithIds.put(R.id.recyclerCourseList, 10);
        sViewsWithIds.put(R.id.frame_video, 11);
        sViewsWithIds.put(R.id.jzvdStd, 12);
        sViewsWithIds.put(R.id.image_back, 13);
        sViewsWithIds.put(R.id.guidelinePercent, 14);
        sViewsWithIds.put(R.id.recycler_retouch, 15);
        sViewsWithIds.put(R.id.imageTest, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityKidPenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the sixteen mapped views plus the root at index 0, so adding a view to the map
        // means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityKidPenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, so no observable fields are tracked and onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[11]
            , (com.nordeza.bijiben.ui.kid.KidPlay) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.nordeza.video.weight.VideoJzvdStd) bindings[12]
            , (com.nordeza.bijiben.ui.kid.KidDrawView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.nordeza.common.draw.ui.zoom.ZoomLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag bit is used, because the binding has no variables to mark dirty
                // separately.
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
}
