/*
 * Abstract typed handle on the include_up_wrong layout: nine public final view fields plus static
 * factories that either inflate the layout or wrap an existing view. The fields are set once
 * through the protected constructor, which IncludeUpWrongBindingImpl calls with views taken from
 * its bindings array. For that reason the factories go through ViewDataBinding to get that
 * concrete class. The non-deprecated overloads only forward the default DataBindingComponent to
 * their deprecated twins, which do the work.
 */
package com.nordeza.wrongbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordeza.wrongbook.R;

/**
 * Typed views of include_up_wrong, the part of fragment_up_wrong that picks the question and answer
 * photos: the empty pickers (llSourse, llDaan) and the chosen pictures with their retake buttons.
 */
public abstract class IncludeUpWrongBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icDaan;

  @NonNull
  public final ImageView ivSource1;

  @NonNull
  public final LinearLayout llDaan;

  @NonNull
  public final LinearLayout llDaanAgan;

  @NonNull
  public final LinearLayout llSourse;

  @NonNull
  public final LinearLayout llSourse1;

  @NonNull
  public final LinearLayout llSourseAgain;

  @NonNull
  public final LinearLayout llUseOrc;

  @NonNull
  public final RelativeLayout rlDaan1;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the Impl passes 0, since it watches no
   * observable fields.
   */
  protected IncludeUpWrongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icDaan, ImageView ivSource1, LinearLayout llDaan, LinearLayout llDaanAgan, LinearLayout llSourse, LinearLayout llSourse1, LinearLayout llSourseAgain, LinearLayout llUseOrc, RelativeLayout rlDaan1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icDaan = icDaan;
    this.ivSource1 = ivSource1;
    this.llDaan = llDaan;
    this.llDaanAgan = llDaanAgan;
    this.llSourse = llSourse;
    this.llSourse1 = llSourse1;
    this.llSourseAgain = llSourseAgain;
    this.llUseOrc = llUseOrc;
    this.rlDaan1 = rlDaan1;
  }

  @NonNull
  public static IncludeUpWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeUpWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.include_up_wrong with root as the parent. When attachToRoot is false, root
    // only supplies the layout params of the new view.
    return ViewDataBinding.<IncludeUpWrongBinding>inflateInternal(inflater, R.layout.include_up_wrong, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeUpWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeUpWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so LayoutInflater builds no layout params from the root's layout_
    // attributes for the returned view.
    return ViewDataBinding.<IncludeUpWrongBinding>inflateInternal(inflater, R.layout.include_up_wrong, null, false, component);
  }

  public static IncludeUpWrongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeUpWrongBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from include_up_wrong; the cast expects the binding
    // found or made for that view to belong to this layout.
    return (IncludeUpWrongBinding)bind(component, view, R.layout.include_up_wrong);
  }
}
