/*
 * Binds the views of the up-wrong fragment layout, plus a nested binding for include_up_wrong, to
 * the fields of FragmentUpWrongBinding. The public constructor maps the view tree once into a
 * 20-slot array using the static tables. The private constructor passes those views to the
 * superclass and clears their tags. One dirty-flag word, guarded by synchronized(this), records
 * pending work: invalidateAll and the nested binding's change callback set bits, and
 * executeBindings clears them and rebinds the nested layout.
 */
package com.nordeza.wrongbook.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordeza.wrongbook.BR;
import com.nordeza.wrongbook.R;

public class FragmentUpWrongBindingImpl extends FragmentUpWrongBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 20 slots cover indices 0 to 19. The include entry puts the include_up_wrong binding
        // in slot 5, under the view in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"include_up_wrong"},
            new int[] {5},
            new int[] {R.layout.include_up_wrong});
        // Each id maps to the slot that the private constructor casts, so a change here needs the
        // same change there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 6);
        sViewsWithIds.put(R.id.ll_back, 7);
        sViewsWithIds.put(R.id.iv_back, 8);
        sViewsWithIds.put(R.id.upw_close, 9);
        sViewsWithIds.put(R.id.tv_title, 10);
        sViewsWithIds.put(R.id.refreshlayout, 11);
        sViewsWithIds.put(R.id.upload_content_topic_web, 12);
        sViewsWithIds.put(R.id.upload_content_parse_web, 13);
        sViewsWithIds.put(R.id.tv_type, 14);
        sViewsWithIds.put(R.id.tv_season, 15);
        sViewsWithIds.put(R.id.tv_subject, 16);
        sViewsWithIds.put(R.id.rl_zhishidian, 17);
        sViewsWithIds.put(R.id.tv_zhishidian, 18);
        sViewsWithIds.put(R.id.btn_commit, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentUpWrongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentUpWrongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observed field 0 for the nested binding. The casts follow
        // the superclass parameter order, not slot order, so the Button from slot 19 comes first.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[19]
            , (com.nordeza.wrongbook.databinding.IncludeUpWrongBinding) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (com.nordeza.common.widget.ProgressWebView) bindings[13]
            , (com.nordeza.common.widget.ProgressWebView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            );
        // Observes the nested binding as field 0, so its changes reach onFieldChange.
        setContainedBinding(this.includeUpWrong);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slots 0 to 4 have no ids in sViewsWithIds and were matched by binding tag, so that tag
        // is cleared once the view is stored.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rlSeason.setTag(null);
        this.rlSubject.setTag(null);
        this.rlType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) means a full refresh. The nested binding is invalidated on its own
                // right after.
                mDirtyFlags = 0x2L;
        }
        includeUpWrong.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested layout counts as pending here too, checked after the local
        // flags.
        if (includeUpWrong.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the nested layout follows the same lifecycle owner.
        includeUpWrong.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeUpWrong((com.nordeza.wrongbook.databinding.IncludeUpWrongBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeUpWrong(com.nordeza.wrongbook.databinding.IncludeUpWrongBinding IncludeUpWrong, int fieldId) {
        // Only a whole-object change (BR._all) sets flag 0. Any other field id is reported as
        // unhandled.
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
            // Flags are cleared before binding, so a change that arrives during the pass sets them
            // again.
            mDirtyFlags = 0;
        }
        // The only work is running the nested binding's pending bindings.
        executeBindingsOn(includeUpWrong);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeUpWrong
        flag 1 (0x2L): null
    flag mapping end*/
}
