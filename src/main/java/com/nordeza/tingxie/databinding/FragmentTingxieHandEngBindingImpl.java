/*
 * Concrete binding for fragment_tingxie_hand_eng. It looks up the layout's fourteen id-bearing
 * views once into a slot array, and hands each slot to the parent constructor as a typed field. It
 * keeps a dirty flag that invalidateAll sets and executeBindings clears. No view is written during
 * binding, so the fields are the only link between this class and its views.
 */
package com.nordeza.tingxie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordeza.tingxie.R;

public class FragmentTingxieHandEngBindingImpl extends FragmentTingxieHandEngBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings. Slot 0 holds the root, so
     * ids start at 1 and the array size passed below is 15.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearConnect, 1);
        sViewsWithIds.put(R.id.recyclerTingxieHand, 2);
        sViewsWithIds.put(R.id.imageDraw, 3);
        sViewsWithIds.put(R.id.dtfEngHand, 4);
        sViewsWithIds.put(R.id.viewSeek, 5);
        sViewsWithIds.put(R.id.seekBarEngHand, 6);
        sViewsWithIds.put(R.id.bottom, 7);
        sViewsWithIds.put(R.id.tips, 8);
        sViewsWithIds.put(R.id.handBottom, 9);
        sViewsWithIds.put(R.id.rewrite, 10);
        sViewsWithIds.put(R.id.lastEmpty, 11);
        sViewsWithIds.put(R.id.nextEmpty, 12);
        sViewsWithIds.put(R.id.progressNext, 13);
        sViewsWithIds.put(R.id.submit, 14);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Initialised to -1 so hasPendingBindings reports true from the start. invalidateAll narrows
     * it to 0x1, and executeBindings sets it to 0.
     */
    private  long mDirtyFlags = -1L;
    public FragmentTingxieHandEngBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Example: R.id.viewSeek maps to 5, so its view lands in bindings[5]. The private
        // constructor casts that slot to android.view.View and passes it as the final viewSeek
        // argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentTingxieHandEngBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which matches onFieldChange
        // returning false for any input.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (com.nordeza.tingxie.weight.DrawTingxieHandEngFView) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[12]
            , (com.nordeza.tingxie.weight.CircleProgressView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.SeekBar) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout marker read during mapping. setRootTag then
        // attaches this binding to the root, so DataBindingUtil.getBinding on it finds this
        // object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The monitor on this guards mDirtyFlags, which hasPendingBindings and executeBindings
        // access under the same lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it immediately.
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
        // Resetting the flag is all this does, so hasPendingBindings stays false until the next
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
