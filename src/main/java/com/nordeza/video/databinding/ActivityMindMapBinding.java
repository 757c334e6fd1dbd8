/*
 * Abstract binding for activity_mind_map that gives typed access to its back container, back icon,
 * recycler, title and divider views. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout; those without a component pass
 * DataBindingUtil's default component. The bind overloads wrap a view that is already inflated.
 * The concrete binding is built by the module mapper only when the root view's tag matches this
 * layout.
 */
package com.nordeza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.video.R;

public abstract class ActivityMindMapBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerChange;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDevide;

  /**
   * The views are assigned once here and never change afterwards; _localFieldCount goes straight
   * to ViewDataBinding.
   */
  protected ActivityMindMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flBack, ImageView ivBack, RecyclerView recyclerChange, TextView tvTitle,
      View viewDevide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBack = flBack;
    this.ivBack = ivBack;
    this.recyclerChange = recyclerChange;
    this.tvTitle = tvTitle;
    this.viewDevide = viewDevide;
  }

  @NonNull
  public static ActivityMindMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root supplies only layout parameters and the new view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMindMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMindMapBinding>inflateInternal(inflater, R.layout.activity_mind_map, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMindMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMindMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout parameters of the layout's root element are not applied.
    return ViewDataBinding.<ActivityMindMapBinding>inflateInternal(inflater, R.layout.activity_mind_map, null, false, component);
  }

  public static ActivityMindMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMindMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_mind_map; the mapper throws if its tag
    // does not match.
    return (ActivityMindMapBinding)bind(component, view, R.layout.activity_mind_map);
  }
}
