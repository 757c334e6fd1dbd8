/*
 * Holds typed references to the views of the activity_gk_account layout, so callers reach back,
 * phone, updatePwd, zhuxiao and the others without looking them up. The static inflate methods
 * build the view tree from that layout, and the bind methods wrap a tree that already exists. Both
 * paths end in ViewDataBinding, which creates the concrete subclass that fills these final fields.
 */
package com.nordeza.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordeza.pen.R;

public abstract class ActivityGkAccountBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout linearAccount;

  @NonNull
  public final LinearLayout phone;

  @NonNull
  public final TextView textPhone;

  @NonNull
  public final TextView tvWebTitle;

  @NonNull
  public final LinearLayout updatePwd;

  @NonNull
  public final TextView zhuxiao;

  /**
   * Takes the views in the order the subclass passes them. _localFieldCount is the number of
   * observed fields and goes straight to ViewDataBinding.
   */
  protected ActivityGkAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, LinearLayout linearAccount, LinearLayout phone, TextView textPhone,
      TextView tvWebTitle, LinearLayout updatePwd, TextView zhuxiao) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.linearAccount = linearAccount;
    this.phone = phone;
    this.textPhone = textPhone;
    this.tvWebTitle = tvWebTitle;
    this.updatePwd = updatePwd;
    this.zhuxiao = zhuxiao;
  }

  @NonNull
  public static ActivityGkAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default binding component so callers need not pass one; the deprecated
    // overload does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGkAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the new tree is added to root; if it is false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityGkAccountBinding>inflateInternal(inflater, R.layout.activity_gk_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGkAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGkAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root view has no parent until
    // the caller adds it somewhere.
    return ViewDataBinding.<ActivityGkAccountBinding>inflateInternal(inflater, R.layout.activity_gk_account, null, false, component);
  }

  public static ActivityGkAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGkAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build around a view that was
    // inflated from activity_gk_account.
    return (ActivityGkAccountBinding)bind(component, view, R.layout.activity_gk_account);
  }
}
