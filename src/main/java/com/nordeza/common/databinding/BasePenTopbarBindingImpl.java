/*
 * Concrete binding for base_pen_topbar with no variables or expressions. The public constructor
 * has mapBindings collect the root and the twenty-four views listed in sViewsWithIds into a
 * 25-slot array. The private constructor casts each slot and passes them to the superclass in its
 * parameter order, then clears the root's tag, stores the binding on the root and calls
 * invalidateAll. After that, the binding cycle only sets and clears one dirty bit.
 */
package com.nordeza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordeza.common.R;

public class BasePenTopbarBindingImpl extends BasePenTopbarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids get slots 1 to 24 with none repeated; slot 0 is reserved for the root, which has no
        // entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_func, 1);
        sViewsWithIds.put(R.id.linear_func, 2);
        sViewsWithIds.put(R.id.linear_more, 3);
        sViewsWithIds.put(R.id.linear_biji, 4);
        sViewsWithIds.put(R.id.image_cuxi, 5);
        sViewsWithIds.put(R.id.linear_color, 6);
        sViewsWithIds.put(R.id.image_color, 7);
        sViewsWithIds.put(R.id.linear_chehui, 8);
        sViewsWithIds.put(R.id.linear_clear, 9);
        sViewsWithIds.put(R.id.linear_huifang, 10);
        sViewsWithIds.put(R.id.linear_setting, 11);
        sViewsWithIds.put(R.id.correctingMode, 12);
        sViewsWithIds.put(R.id.audioGuide, 13);
        sViewsWithIds.put(R.id.ivAudioGuide, 14);
        sViewsWithIds.put(R.id.answerTips, 15);
        sViewsWithIds.put(R.id.frame_bijihuifang, 16);
        sViewsWithIds.put(R.id.pb_huifang_rate, 17);
        sViewsWithIds.put(R.id.textRateTips, 18);
        sViewsWithIds.put(R.id.linear_huifang_play_pause, 19);
        sViewsWithIds.put(R.id.iv_huifang_status, 20);
        sViewsWithIds.put(R.id.textHuifangTips, 21);
        sViewsWithIds.put(R.id.linear_huifang_speed, 22);
        sViewsWithIds.put(R.id.text_huifang_speed, 23);
        sViewsWithIds.put(R.id.linear_huifang_stop, 24);
    }

    public BasePenTopbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the 24 mapped ids plus the root in slot 0, so a new id added to the map needs this
        // count raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private BasePenTopbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are given in the superclass's parameter order, not slot order. For example,
        // answerTips, the first view parameter, comes from bindings[15] because R.id.answerTips
        // was mapped to 15, and frameTop2, the fifth, comes from slot 0, the root.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (com.nordeza.common.widget.ProgressBarView) bindings[17]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            );
        // frameTop2 is the root, so its tag is cleared before setRootTag attaches this binding.
        this.frameTop2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough with no variables; the field starts with all bits set and
                // this narrows it to 0x1.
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
            // With nothing to evaluate, resetting the flag is the whole rebind and makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
