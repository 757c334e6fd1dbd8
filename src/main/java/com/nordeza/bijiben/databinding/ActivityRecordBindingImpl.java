/*
 * Concrete binding for activity_record: a static table gives each view with an id a slot number,
 * the public constructor walks the root with mapBindings to fill a 44-slot array, and the private
 * constructor hands slots 1 to 43 to the superclass fields and keeps slot 0 as the root layout.
 * The layout declares no variables or expressions, so the rebind cycle only keeps a dirty flag:
 * invalidateAll sets it and asks for a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is set.
 */
package com.nordeza.bijiben.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordeza.bijiben.R;

public class ActivityRecordBindingImpl extends ActivityRecordBinding {

    /**
     * Null because no included layouts with their own bindings are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array; slot 0 is kept for the root, so
        // numbering starts at 1. For example R.id.const_end maps to 7, so element 7 of the array
        // becomes constEnd.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_div, 1);
        sViewsWithIds.put(R.id.full_draw, 2);
        sViewsWithIds.put(R.id.linear_timer, 3);
        sViewsWithIds.put(R.id.image_timer, 4);
        sViewsWithIds.put(R.id.text_timer, 5);
        sViewsWithIds.put(R.id.jz_draw_video, 6);
        sViewsWithIds.put(R.id.const_end, 7);
        sViewsWithIds.put(R.id.frame_top, 8);
        sViewsWithIds.put(R.id.image_setting, 9);
        sViewsWithIds.put(R.id.image_close, 10);
        sViewsWithIds.put(R.id.const_func, 11);
        sViewsWithIds.put(R.id.image_sr_sound, 12);
        sViewsWithIds.put(R.id.image_sr_camera, 13);
        sViewsWithIds.put(R.id.linear_switch, 14);
        sViewsWithIds.put(R.id.image_start, 15);
        sViewsWithIds.put(R.id.image_switch, 16);
        sViewsWithIds.put(R.id.image_stop, 17);
        sViewsWithIds.put(R.id.frame_sr_cuxi, 18);
        sViewsWithIds.put(R.id.image_sr_cuxi, 19);
        sViewsWithIds.put(R.id.frame_sr_color, 20);
        sViewsWithIds.put(R.id.image_sr_color, 21);
        sViewsWithIds.put(R.id.image_sr_withdraw, 22);
        sViewsWithIds.put(R.id.image_sr_clear, 23);
        sViewsWithIds.put(R.id.image_sr_img, 24);
        sViewsWithIds.put(R.id.image_sr_cha, 25);
        sViewsWithIds.put(R.id.const_over, 26);
        sViewsWithIds.put(R.id.textOver, 27);
        sViewsWithIds.put(R.id.textSumTime, 28);
        sViewsWithIds.put(R.id.textPreview, 29);
        sViewsWithIds.put(R.id.textSaveAndUpload, 30);
        sViewsWithIds.put(R.id.textBack, 31);
        sViewsWithIds.put(R.id.frame_preview, 32);
        sViewsWithIds.put(R.id.textStopPreview, 33);
        sViewsWithIds.put(R.id.preFloat, 34);
        sViewsWithIds.put(R.id.previewView, 35);
        sViewsWithIds.put(R.id.image_zoom, 36);
        sViewsWithIds.put(R.id.image_check, 37);
        sViewsWithIds.put(R.id.frame_full, 38);
        sViewsWithIds.put(R.id.image_full_zoom, 39);
        sViewsWithIds.put(R.id.image_full_check, 40);
        sViewsWithIds.put(R.id.linear_countdown, 41);
        sViewsWithIds.put(R.id.text_countdown, 42);
        sViewsWithIds.put(R.id.text_close, 43);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 44 is the array length, one more than the highest slot (43) in sViewsWithIds;
        // mapBindings fills each slot with the view carrying that id and slot 0 with the root.
        // Adding a view needs a new table entry, a larger count here and a matching argument
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private ActivityRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: bindings[7] comes first
        // because constEnd is the first parameter, and bindings[5] comes last for textTimer. The 0
        // means no observable local fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[38]
            , (android.widget.FrameLayout) bindings[32]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[8]
            , (com.nordeza.common.draw.FullDraw) bindings[2]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[36]
            , (com.nordeza.bijiben.weight.PenJzvdStd) bindings[6]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[3]
            , (com.nordeza.common.widget.FloatViewGroup) bindings[34]
            , (androidx.camera.view.PreviewView) bindings[35]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[28]
            , (com.nordeza.bijiben.weight.record.TimerTextView) bindings[5]
            );
        // The root is kept here rather than in a public field, since it has no entry in the id
        // table.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the base class can find the binding again from
        // that view.
        setRootTag(root);
        // Starts with a pending rebind; the field's all-ones start value already counts as dirty
        // before this line runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Reads and writes of the flag happen under this object's monitor, so the set here and the
        // clear in executeBindings do not interleave across threads.
        synchronized(this) {
                // Bit 0x1 is the only flag in use; any nonzero value means a rebind is pending.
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
        // Returns true for any variable id without storing anything, as this class holds no
        // variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only binding work is clearing the flag; the views keep whatever state other code
        // gives them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
