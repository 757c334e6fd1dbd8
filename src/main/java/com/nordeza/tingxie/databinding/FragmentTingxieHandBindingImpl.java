/*
 * Concrete binding for fragment_tingxie_hand. It resolves the layout's views into a slot array
 * once, passes each slot to the parent constructor as a typed field, and keeps a dirty flag for
 * the rebind cycle. executeBindings writes to no view; it only clears the flag, so after
 * construction the views are never changed by this class.
 */
package com.nordeza.tingxie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordeza.tingxie.R;

public class FragmentTingxieHandBindingImpl extends FragmentTingxieHandBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is reserved for
     * the root, which is why numbering starts at 1 and the array size passed below is 14.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearConnect, 1);
        sViewsWithIds.put(R.id.recyclerTingxieHand, 2);
        sViewsWithIds.put(R.id.frameDraw, 3);
        sViewsWithIds.put(R.id.imageDraw, 4);
        sViewsWithIds.put(R.id.drawTxhf, 5);
        sViewsWithIds.put(R.id.bottom, 6);
        sViewsWithIds.put(R.id.tips, 7);
        sViewsWithIds.put(R.id.handBottom, 8);
        sViewsWithIds.put(R.id.rewrite, 9);
        sViewsWithIds.put(R.id.lastEmpty, 10);
        sViewsWithIds.put(R.id.nextEmpty, 11);
        sViewsWithIds.put(R.id.progressNext, 12);
        sViewsWithIds.put(R.id.submit, 13);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts at -1, with every bit set, so a pending bind is reported even before invalidateAll
     * runs. invalidateAll then sets it to 0x1, and executeBindings resets it to 0.
     */
    private  long mDirtyFlags = -1L;
    public FragmentTingxieHandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Example: R.id.bottom maps to 6, so mapBindings stores that view in bindings[6]. The
        // private constructor casts it to LinearLayout and passes it as the bottom argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentTingxieHandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are registered, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (com.nordeza.tingxie.weight.DrawTingxieHandFView) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[11]
            , (com.nordeza.tingxie.weight.CircleProgressView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag drops the layout marker once mapBindings has read it. setRootTag
        // then tags the root with this binding, so DataBindingUtil.getBinding on that view returns
        // this object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which hasPendingBindings and executeBindings read or write
        // under the same monitor.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it here.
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
        // Clearing to 0 is the only work done, so after one pass hasPendingBindings returns false
        // until invalidateAll sets the flag again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
