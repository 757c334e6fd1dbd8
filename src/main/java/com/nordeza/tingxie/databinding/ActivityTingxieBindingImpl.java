/*
 * Concrete activity_tingxie binding that maps 37 view IDs plus the root into a 38-slot array in
 * one pass over the view tree, then casts each slot into the parent's constructor. There are no
 * variables or observable fields, so setVariable, onFieldChange and executeBindings do no view
 * work. mDirtyFlags only records whether a rebind is pending.
 */
package com.nordeza.tingxie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordeza.tingxie.R;

public class ActivityTingxieBindingImpl extends ActivityTingxieBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No included layouts are mapped, so only the IDs listed below and the root get slots.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow this list, not the field names: txJzvd is slot 1 and testImage is slot
    // 37, the highest index.
    sViewsWithIds.put(R.id.txJzvd, 1);
    sViewsWithIds.put(R.id.fm_back, 2);
    sViewsWithIds.put(R.id.tvTitle, 3);
    sViewsWithIds.put(R.id.viewLine, 4);
    sViewsWithIds.put(R.id.tvLabelTime, 5);
    sViewsWithIds.put(R.id.chUseTime, 6);
    sViewsWithIds.put(R.id.tvNumTotal, 7);
    sViewsWithIds.put(R.id.consHearing, 8);
    sViewsWithIds.put(R.id.textRandom, 9);
    sViewsWithIds.put(R.id.cp_progress, 10);
    sViewsWithIds.put(R.id.iv_next, 11);
    sViewsWithIds.put(R.id.iv_last, 12);
    sViewsWithIds.put(R.id.tvCheckHearing, 13);
    sViewsWithIds.put(R.id.ll_order, 14);
    sViewsWithIds.put(R.id.tvPlayLogic, 15);
    sViewsWithIds.put(R.id.imageAuto, 16);
    sViewsWithIds.put(R.id.flPinyin, 17);
    sViewsWithIds.put(R.id.recyclerPinyin, 18);
    sViewsWithIds.put(R.id.tvCheckPinyin, 19);
    sViewsWithIds.put(R.id.leftBottom, 20);
    sViewsWithIds.put(R.id.ll_number, 21);
    sViewsWithIds.put(R.id.tvNumbers, 22);
    sViewsWithIds.put(R.id.ll_time, 23);
    sViewsWithIds.put(R.id.tvTimes, 24);
    sViewsWithIds.put(R.id.top, 25);
    sViewsWithIds.put(R.id.pen, 26);
    sViewsWithIds.put(R.id.textPen, 27);
    sViewsWithIds.put(R.id.hand, 28);
    sViewsWithIds.put(R.id.textHand, 29);
    sViewsWithIds.put(R.id.card, 30);
    sViewsWithIds.put(R.id.textCard, 31);
    sViewsWithIds.put(R.id.photo, 32);
    sViewsWithIds.put(R.id.textPhoto, 33);
    sViewsWithIds.put(R.id.list, 34);
    sViewsWithIds.put(R.id.textList, 35);
    sViewsWithIds.put(R.id.vpContent, 36);
    sViewsWithIds.put(R.id.testImage, 37);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityTingxieBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 38 slots: the 37 IDs above plus index 0 for the root LinearLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
  }
  private ActivityTingxieBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each argument reads the slot its ID was given above, reordered alphabetically to match the
    // parent constructor. For example, card reads slot 30 and chUseTime reads slot 6, so editing
    // either list means updating both.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[30]
        , (android.widget.Chronometer) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (com.nordeza.tingxie.weight.CircularMusicProgressBar) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.FrameLayout) bindings[28]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.FrameLayout) bindings[12]
        , (android.widget.FrameLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.FrameLayout) bindings[34]
        , (android.widget.FrameLayout) bindings[21]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.FrameLayout) bindings[23]
        , (android.widget.FrameLayout) bindings[26]
        , (android.widget.FrameLayout) bindings[32]
        , (androidx.recyclerview.widget.RecyclerView) bindings[18]
        , (android.widget.ImageView) bindings[37]
        , (android.widget.TextView) bindings[31]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[35]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[33]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[3]
        , (com.nordeza.tingxie.jzutil.TingxieJzvdStd) bindings[1]
        , (android.view.View) bindings[4]
        , (com.nordeza.common.widget.NoViewPager) bindings[36]
        );
    // The root is not exposed as a public field and is kept only privately here.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // setRootTag attaches this binding to root, so later lookups on the same view return this
    // object instead of building another.
    setRootTag(root);
    // Called last, so the rebind it requests is only asked for once every field has been assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 1 rather than OR-ing bits replaces any earlier state, since a single bit
        // covers this whole binding.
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
    // No variable is stored, and every id returns true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false tells the base class that no view needs refreshing after an observable
    // change.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags under the same lock that hasPendingBindings uses makes that method report
    // false once this pass has run.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * The all-ones starting value lasts only until the constructor's invalidateAll sets it to 1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
