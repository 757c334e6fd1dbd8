/*
 * Holds typed, non-null fields for the views of the activity_full_web layout. A caller gets an
 * instance from an inflate overload, which builds the view tree, or from bind, which wraps a tree
 * that already exists. Every overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout id, and ActivityFullWebBindingImpl fills the fields
 * through the protected constructor.
 */
package com.nordeza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordeza.common.R;

public abstract class ActivityFullWebBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView ivMiniAdjustfont;

  @NonNull
  public final ImageView ivMiniBack;

  @NonNull
  public final ImageView ivMiniClose;

  @NonNull
  public final LinearLayout linearMini;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvWebTitle;

  @NonNull
  public final WebView webView;

  /**
   * Each view is stored once in a final field, so the fields never change after construction;
   * _localFieldCount tells the base class how many observable fields to track, and the Impl passes
   * 0.
   */
  protected ActivityFullWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, TextView ivMiniAdjustfont, ImageView ivMiniBack, ImageView ivMiniClose,
      LinearLayout linearMini, RelativeLayout rlTop, FrameLayout rootView, TextView tvWebTitle,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.ivMiniAdjustfont = ivMiniAdjustfont;
    this.ivMiniBack = ivMiniBack;
    this.ivMiniClose = ivMiniClose;
    this.linearMini = linearMini;
    this.rlTop = rlTop;
    this.rootView = rootView;
    this.tvWebTitle = tvWebTitle;
    this.webView = webView;
  }

  @NonNull
  public static ActivityFullWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever component was set globally, possibly null, and this
    // overload only forwards it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFullWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params for the top view.
    return ViewDataBinding.<ActivityFullWebBinding>inflateInternal(inflater, R.layout.activity_full_web, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFullWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFullWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the top view gets no layout params from a parent until the caller
    // attaches it somewhere.
    return ViewDataBinding.<ActivityFullWebBinding>inflateInternal(inflater, R.layout.activity_full_web, null, false, component);
  }

  public static ActivityFullWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFullWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build, so view should be the root of an
    // inflated activity_full_web tree.
    return (ActivityFullWebBinding)bind(component, view, R.layout.activity_full_web);
  }
}
