/*
 * Maps the inflated activity_login tree onto the twenty fields of ActivityLoginBinding.
 * mapBindings fills a 21-slot array, with the FrameLayout root in slot 0 and the twenty ids of the
 * static table in slots 1 to 20. The private constructor then picks slots by index in the parent's
 * parameter order, so the table and those indexes must be changed together. There are no variables
 * or observable fields, so one dirty bit is the whole rebinding state.
 */
package com.nordeza.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordeza.login.R;

/**
 * Binding for activity_login with no variables: it maps the views with ids and tracks one dirty bit.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow this table, not the field names. tv_login_label is slot 1 and private_msg
        // is slot 20, which is why the array holds 21 entries.
        sViewsWithIds.put(R.id.tv_login_label, 1);
        sViewsWithIds.put(R.id.rg_login_type, 2);
        sViewsWithIds.put(R.id.rb_phone, 3);
        sViewsWithIds.put(R.id.rb_jf, 4);
        sViewsWithIds.put(R.id.ll_phone_login, 5);
        sViewsWithIds.put(R.id.et_user_name, 6);
        sViewsWithIds.put(R.id.et_password, 7);
        sViewsWithIds.put(R.id.iv_show_password, 8);
        sViewsWithIds.put(R.id.req_code, 9);
        sViewsWithIds.put(R.id.time_code, 10);
        sViewsWithIds.put(R.id.bt_login, 11);
        sViewsWithIds.put(R.id.tv_to_register, 12);
        sViewsWithIds.put(R.id.tv_to_reset, 13);
        sViewsWithIds.put(R.id.login_pause, 14);
        sViewsWithIds.put(R.id.fl_jf_login, 15);
        sViewsWithIds.put(R.id.private_layout, 16);
        sViewsWithIds.put(R.id.private_msg_layout, 17);
        sViewsWithIds.put(R.id.private_msg_check, 18);
        sViewsWithIds.put(R.id.private_msg_tip, 19);
        sViewsWithIds.put(R.id.private_msg, 20);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is cast to its field type. For example, bindings[11] is bt_login and
        // becomes btLogin, the first parameter, while bindings[1] (tv_login_label) goes near the
        // end as tvLoginLabel.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // The root is kept only in this field. Clearing its tag and then calling setRootTag lets
        // the binding be found again from root.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the single flag, so a rebind is scheduled as soon as the binding exists.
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
            // Any nonzero value counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable and drops it.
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
            // Clearing the flag to 0 is all a rebind does here; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
