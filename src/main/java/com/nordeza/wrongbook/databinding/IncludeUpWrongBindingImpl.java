/*
 * Concrete side of IncludeUpWrongBinding. mapBindings walks the inflated include_up_wrong tree
 * into a ten-entry array, with the LinearLayout root at index 0 and the nine views with ids at the
 * indexes listed in sViewsWithIds. The private constructor casts indexes 1 to 9 in order and
 * passes them to the superclass, whose parameters run icDaan, ivSource1, llDaan and onward in the
 * same order. Slot numbers, casts and parameter order must therefore all agree. After the views
 * are wired, invalidateAll starts the flag-based rebind cycle.
 */
package com.nordeza.wrongbook.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordeza.wrongbook.R;

/**
 * Concrete binding for include_up_wrong, the layout included by fragment_up_wrong.
 */
public class IncludeUpWrongBindingImpl extends IncludeUpWrongBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids are numbered in the alphabetical order of their names, from ic_daan at 1 to rl_daan1
        // at 9. Adding a view means adding a slot, raising the array size and adding a cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ic_daan, 1);
        sViewsWithIds.put(R.id.iv_source1, 2);
        sViewsWithIds.put(R.id.ll_daan, 3);
        sViewsWithIds.put(R.id.ll_daan_agan, 4);
        sViewsWithIds.put(R.id.ll_sourse, 5);
        sViewsWithIds.put(R.id.ll_sourse1, 6);
        sViewsWithIds.put(R.id.ll_sourse_again, 7);
        sViewsWithIds.put(R.id.ll_use_orc, 8);
        sViewsWithIds.put(R.id.rl_daan1, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private  long mDirtyFlags = -1L;
    public IncludeUpWrongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus the 9 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private IncludeUpWrongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 (ic_daan) becomes icDaan. Slot 9 (rl_daan1) is the only RelativeLayout and
        // becomes rlDaan1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Construction ends with work pending, so hasPendingBindings returns true until the first
        // pass runs executeBindings.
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
        // The layout declares no variables.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
