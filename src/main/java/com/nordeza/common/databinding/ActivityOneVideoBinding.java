/*
 * Holds typed, non-null fields for the two views of the activity_one_video layout, a back image
 * and a ComJzvdStd view. Inflate overloads build the tree and bind wraps an existing one; all of
 * them go through ViewDataBinding with the activity_one_video layout id.
 */
package com.nordeza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordeza.common.R;
import com.nordeza.common.widget.ComJzvdStd;

public abstract class ActivityOneVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ComJzvdStd jzvdStd;

  /**
   * Both views are stored once in final fields, and _localFieldCount tells the base class how many
   * observable fields to track.
   */
  protected ActivityOneVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ComJzvdStd jzvdStd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.jzvdStd = jzvdStd;
  }

  @NonNull
  public static ActivityOneVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the global default component, possibly null, together with the caller's root and
    // attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOneVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root receives the tree only when attachToRoot is true; otherwise it only lends layout
    // params.
    return ViewDataBinding.<ActivityOneVideoBinding>inflateInternal(inflater, R.layout.activity_one_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOneVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOneVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the top view gets no parent layout params until it is attached.
    return ViewDataBinding.<ActivityOneVideoBinding>inflateInternal(inflater, R.layout.activity_one_video, null, false, component);
  }

  public static ActivityOneVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOneVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated activity_one_video tree, since the layout id picks
    // the binding.
    return (ActivityOneVideoBinding)bind(component, view, R.layout.activity_one_video);
  }
}
