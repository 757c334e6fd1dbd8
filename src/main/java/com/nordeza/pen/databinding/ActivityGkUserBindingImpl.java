/*
 * Concrete binding for the user layout. The constructor finds all tagged views in one mapping
 * pass, passes them to the parent's fields, keeps the root and schedules a rebind. With no
 * variables or observable fields, each rebind pass only clears the dirty flag.
 */
package com.nordeza.pen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordeza.pen.R;

public class ActivityGkUserBindingImpl extends ActivityGkUserBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.tv_web_title, 2);
        sViewsWithIds.put(R.id.pay_vip, 3);
        sViewsWithIds.put(R.id.about, 4);
        sViewsWithIds.put(R.id.btn_setting, 5);
        sViewsWithIds.put(R.id.logout, 6);
        sViewsWithIds.put(R.id.connected_yes, 7);
        sViewsWithIds.put(R.id.vip_layout, 8);
        sViewsWithIds.put(R.id.vip_img, 9);
        sViewsWithIds.put(R.id.vip_text, 10);
        sViewsWithIds.put(R.id.frame_v2_information, 11);
        sViewsWithIds.put(R.id.text_user, 12);
        sViewsWithIds.put(R.id.text_uid, 13);
        sViewsWithIds.put(R.id.image_user_logo, 14);
        sViewsWithIds.put(R.id.name, 15);
        sViewsWithIds.put(R.id.text_name, 16);
        sViewsWithIds.put(R.id.version, 17);
        sViewsWithIds.put(R.id.text_version, 18);
        sViewsWithIds.put(R.id.yijianjubaoJF, 19);
        sViewsWithIds.put(R.id.phone, 20);
        sViewsWithIds.put(R.id.text_phone, 21);
        sViewsWithIds.put(R.id.kefu, 22);
        sViewsWithIds.put(R.id.pwd, 23);
        sViewsWithIds.put(R.id.clear_cache, 24);
        sViewsWithIds.put(R.id.text_cache, 25);
        sViewsWithIds.put(R.id.biji, 26);
        sViewsWithIds.put(R.id.yijianjubao, 27);
        sViewsWithIds.put(R.id.api_text, 28);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityGkUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityGkUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, not slot order. For example,
        // about comes from slot 4 and is passed first, while yijianjubaoJF comes from slot 19 and
        // is passed last. A new view needs an id here, a slot above and an argument in the
        // matching position.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[11]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[19]
            );
        // The root, slot 0, is a LinearLayout kept privately because the parent has no field for
        // it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit in use. Setting it and requesting a rebind schedules
                // one executeBindings pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from construction until executeBindings clears the flag.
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
        // No fields are observed (the local field count is 0), so a field change never requests a
        // rebind.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
