/*
 * Concrete binding for activity_dictation that walks the inflated tree once, fills a slot array
 * from the ID table and passes the cast slots to the abstract parent's constructor. No expressions
 * are bound, so the dirty-flag methods only record whether a rebind was requested, and
 * executeBindings just clears that record.
 */
package com.nordeza.tingxie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordeza.tingxie.R;

public class ActivityDictationBindingImpl extends ActivityDictationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is reserved for the root, so the IDs take slots 1 through 13 in the order listed
    // here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back, 1);
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.type_chinese, 3);
    sViewsWithIds.put(R.id.type_chinese_img, 4);
    sViewsWithIds.put(R.id.type_chinese_text, 5);
    sViewsWithIds.put(R.id.type_english, 6);
    sViewsWithIds.put(R.id.type_english_img, 7);
    sViewsWithIds.put(R.id.type_english_text, 8);
    sViewsWithIds.put(R.id.grade_layout, 9);
    sViewsWithIds.put(R.id.grade_text, 10);
    sViewsWithIds.put(R.id.grade_arrow, 11);
    sViewsWithIds.put(R.id.recycler_menu, 12);
    sViewsWithIds.put(R.id.recycler_course, 13);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityDictationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is the slot count: the thirteen IDs above plus the root at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ActivityDictationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields are observed. Each cast index comes from the table above: gradeArrow reads
    // slot 11 while back reads slot 1.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (android.widget.TextView) bindings[2]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[8]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on the root view, which is how a
    // later bind call on that view can find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value means work is pending, and 1 is the only flag bit this binding uses.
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
      mDirtyFlags = 0;
    }
  }
  /**
   * This all-ones initializer runs right after the super call, so the invalidateAll at the end of
   * the constructor always leaves the flags at 1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
