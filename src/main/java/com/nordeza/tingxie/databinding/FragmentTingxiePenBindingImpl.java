/*
 * Concrete binding for fragment_tingxie_pen, whose root is a RelativeLayout rather than the
 * LinearLayout used by the hand layouts. It maps ten view ids to array slots once, and passes the
 * slots to the parent constructor as typed fields. It then tracks a dirty flag that
 * executeBindings clears without writing to any view.
 */
package com.nordeza.tingxie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordeza.tingxie.R;

public class FragmentTingxiePenBindingImpl extends FragmentTingxiePenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The underscore ids such as text_tips and empty_view feed the camel-case fields textTips and
     * emptyView. Slot 0 is the root, so numbering begins at 1 and the array size is 11.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearConnect, 1);
        sViewsWithIds.put(R.id.text_tips, 2);
        sViewsWithIds.put(R.id.text_connect, 3);
        sViewsWithIds.put(R.id.recyclerTingxiePen, 4);
        sViewsWithIds.put(R.id.bottom, 5);
        sViewsWithIds.put(R.id.tips, 6);
        sViewsWithIds.put(R.id.submit, 7);
        sViewsWithIds.put(R.id.empty_view, 8);
        sViewsWithIds.put(R.id.empty_text, 9);
        sViewsWithIds.put(R.id.btn_shop, 10);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Begins at -1 so a bind is reported pending before invalidateAll runs. invalidateAll sets it
     * to 0x1, and executeBindings sets it to 0.
     */
    private  long mDirtyFlags = -1L;
    public FragmentTingxiePenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Example: R.id.text_tips maps to 2, so its view is stored in bindings[2]. The private
        // constructor casts it to TextView and passes it as the textTips argument, ninth in the
        // list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentTingxiePenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // The root is cast to RelativeLayout, so this layout's top-level element must be one for
        // the cast to succeed.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After the layout marker on the root is cleared, setRootTag tags the root with this
        // binding, so DataBindingUtil.getBinding on it returns this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronised with hasPendingBindings and executeBindings, which touch mDirtyFlags under
        // the same monitor.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag is reset, so hasPendingBindings returns false until invalidateAll is
        // called again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
