/*
 * Exposes the eight views of layout_home_user_info, including the LinearLayout root itself as
 * userRoot, and builds the binding from R.layout.layout_home_user_info. HomeActivity's includeUser
 * sets the name, id, avatar and VIP mark through these fields. It also opens the grade popup from
 * gradeLayout and gradeArrow. Inflation and binding go through ViewDataBinding with
 * DataBindingUtil's default component unless a component is given.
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

/**
 * Typed view holder for layout_home_user_info: avatar, name, VIP mark, id and the grade picker.
 */
public abstract class LayoutHomeUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView gradeArrow;

  @NonNull
  public final LinearLayout gradeLayout;

  @NonNull
  public final TextView gradeText;

  @NonNull
  public final ImageView iconVip;

  @NonNull
  public final ImageView userHead;

  @NonNull
  public final TextView userId;

  @NonNull
  public final TextView userName;

  /**
   * userRoot is the same view as getRoot(); the subclass passes the root slot for it.
   */
  @NonNull
  public final LinearLayout userRoot;

  protected LayoutHomeUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView gradeArrow, LinearLayout gradeLayout, TextView gradeText, ImageView iconVip, ImageView userHead, TextView userId, TextView userName, LinearLayout userRoot) {
    // _localFieldCount is the number of observable fields tracked; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.gradeArrow = gradeArrow;
    this.gradeLayout = gradeLayout;
    this.gradeText = gradeText;
    this.iconVip = iconVip;
    this.userHead = userHead;
    this.userId = userId;
    this.userName = userName;
    this.userRoot = userRoot;
  }

  @NonNull
  public static LayoutHomeUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; either way the binding, not the view, is
    // returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutHomeUserInfoBinding>inflateInternal(inflater, R.layout.layout_home_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHomeUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent to supply layout params.
    return ViewDataBinding.<LayoutHomeUserInfoBinding>inflateInternal(inflater, R.layout.layout_home_user_info, null, false, component);
  }

  public static LayoutHomeUserInfoBinding bind(@NonNull View view) {
    // view must be the root of this layout, and it then becomes userRoot.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutHomeUserInfoBinding)bind(component, view, R.layout.layout_home_user_info);
  }
}
