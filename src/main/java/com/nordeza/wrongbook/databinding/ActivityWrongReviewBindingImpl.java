/*
 * Concrete binding for the review screen. A static table maps layout ids to slots, mapBindings
 * walks the inflated hierarchy once to fill a 13-slot array, and the constructor hands those slots
 * to the parent's final fields. The only observed child is the included completion binding:
 * invalidation and the lifecycle owner are forwarded to it, and each executeBindings pass clears
 * the dirty bits and then runs that child's pending bindings.
 */
package com.nordeza.wrongbook.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordeza.wrongbook.BR;
import com.nordeza.wrongbook.R;

public class ActivityWrongReviewBindingImpl extends ActivityWrongReviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root LinearLayout, slot 1 the include, and slots 2 to 12 the views with
        // ids listed below, which makes 13 slots in all.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"include_review_compelete"},
            new int[] {1},
            new int[] {R.layout.include_review_compelete});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.general_top, 2);
        sViewsWithIds.put(R.id.ll_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_rigth_1, 5);
        sViewsWithIds.put(R.id.loadingLayout, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.line_h_1, 8);
        sViewsWithIds.put(R.id.view_pager, 9);
        sViewsWithIds.put(R.id.ll_bottom, 10);
        sViewsWithIds.put(R.id.tv_yes, 11);
        sViewsWithIds.put(R.id.tv_no, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityWrongReviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings has to run before the private constructor, because the parent's final fields
        // take the found views directly.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityWrongReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 matches the single local field, id 0, that onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[2]
            , (com.nordeza.wrongbook.databinding.IncludeReviewCompeleteBinding) bindings[1]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (com.nordeza.common.widget.LoadingLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Chronometer) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (com.nordeza.common.widget.LazyViewPager) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried for mapping; setRootTag then stores this binding on the
        // root so that bind can find it later.
        this.mboundView0.setTag(null);
        setContainedBinding(this.includeReviewCompelete);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the flag with no dependency and forces a full pass; the include is
                // invalidated too because it keeps its own flags.
                mDirtyFlags = 0x2L;
        }
        includeReviewCompelete.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, so anyone waiting on this binding
        // also waits for the include.
        if (includeReviewCompelete.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is handled: the call reports true for any id and changes nothing.
        boolean variableSet = true;
          return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeReviewCompelete.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeReviewCompelete((com.nordeza.wrongbook.databinding.IncludeReviewCompeleteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeReviewCompelete(com.nordeza.wrongbook.databinding.IncludeReviewCompeleteBinding IncludeReviewCompelete, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; a change to a single property of the
        // include returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared inside the lock before any work starts, so bits set by a
            // change during the pass are not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeReviewCompelete);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeReviewCompelete
        flag 1 (0x2L): null
    flag mapping end*/
}
