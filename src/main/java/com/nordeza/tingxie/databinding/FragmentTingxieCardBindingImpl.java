/*
 * Concrete fragment_tingxie_card binding in which one mapBindings pass fills a 3-slot array: the
 * root FrameLayout at 0, textAnswer at 1 and stAnswer at 2. Those slots are then cast into the
 * parent's fields. With nothing to bind, the remaining overrides only manage the pending-rebind
 * flag.
 */
package com.nordeza.tingxie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordeza.tingxie.R;

public class FragmentTingxieCardBindingImpl extends FragmentTingxieCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textAnswer, 1);
    sViewsWithIds.put(R.id.stAnswer, 2);
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentTingxieCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentTingxieCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Indices run opposite to argument order: stAnswer comes first but reads slot 2, while
    // textAnswer reads slot 1.
    super(bindingComponent, root, 0
        , (com.nordeza.common.widget.ScratchCardView3) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // The root here is a FrameLayout, unlike the LinearLayout roots of the activity bindings, and
    // the cast must follow the layout's root type.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
      // Returns true from construction until executeBindings has run, since the constructor's
      // invalidateAll leaves the flag at 1.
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
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
