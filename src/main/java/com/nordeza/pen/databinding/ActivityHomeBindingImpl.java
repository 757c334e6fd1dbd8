/*
 * Maps the views of activity_home into its typed base class and keeps the two included bindings,
 * user info and banner, in step with it. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings all forward to both children, so rebinding the home screen also rebinds the
 * included layouts. Its own dirty bits record invalidation and whole-object changes to the
 * children.
 */
package com.nordeza.pen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordeza.pen.BR;
import com.nordeza.pen.R;

public class ActivityHomeBindingImpl extends ActivityHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The included layouts hang off the root (index 0) and take slots 1 to 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0,
            new String[] {"layout_home_user_info", "layout_home_banner"},
            new int[] {1, 2},
            new int[] {R.layout.layout_home_user_info, R.layout.layout_home_banner});
        // Slots 3 to 14 follow the two include slots; with slot 0 for the root, that makes the 15
        // slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pen_layout, 3);
        sViewsWithIds.put(R.id.pen_img, 4);
        sViewsWithIds.put(R.id.pen_mac, 5);
        sViewsWithIds.put(R.id.pen_battery, 6);
        sViewsWithIds.put(R.id.btn_scan, 7);
        sViewsWithIds.put(R.id.btn_book, 8);
        sViewsWithIds.put(R.id.btn_help, 9);
        sViewsWithIds.put(R.id.btn_vip, 10);
        sViewsWithIds.put(R.id.btn_vip_icon, 11);
        sViewsWithIds.put(R.id.btn_vip_text, 12);
        sViewsWithIds.put(R.id.btn_setting, 13);
        sViewsWithIds.put(R.id.recycler_view, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, one per included binding, and it bounds the field ids
        // onFieldChange accepts. The other arguments follow the base constructor's order: btnBook
        // is slot 8 but goes first.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.nordeza.pen.databinding.LayoutHomeBannerBinding) bindings[2]
            , (com.nordeza.pen.databinding.LayoutHomeUserInfoBinding) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            );
        // Marks each included binding as contained by this one, so it is handled as a child of
        // this binding rather than on its own.
        setContainedBinding(this.includeUser);
        setContainedBinding(this.includeBanner);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is bit 2, the layout's own flag, just above bits 0 and 1, which
                // onFieldChange uses for the two includes; each child is then invalidated as well.
                mDirtyFlags = 0x4L;
        }
        includeUser.invalidateAll();
        includeBanner.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending here, even when this binding's
        // own flags are clear.
        if (includeUser.hasPendingBindings()) {
            return true;
        }
        if (includeBanner.hasPendingBindings()) {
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
        includeUser.setLifecycleOwner(lifecycleOwner);
        includeBanner.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field N is the N-th included binding; a whole-object change marks it dirty.
        if (localFieldId >= 0 && localFieldId < 2 && fieldId == BR._all) {
            synchronized(this) {
                // For example, a change on local field 1 sets 0x2. Ids 2 and up, or a specific
                // field id, are left alone and reported as unhandled.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Flags are cleared before the children run, and the children still execute even though
        // this layout binds nothing itself.
        executeBindingsOn(includeUser);
        executeBindingsOn(includeBanner);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
