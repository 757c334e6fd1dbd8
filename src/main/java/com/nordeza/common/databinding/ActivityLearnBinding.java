/*
 * Holds typed, non-null fields for the views of the activity_learn layout: a back icon, a
 * right-hand button, a time label, a SmartRefreshLayout around a RecyclerView, and an empty view
 * with its own button. An inflate overload builds the tree and bind wraps one that exists; each
 * goes through ViewDataBinding with the activity_learn layout id. The root view has no field here;
 * ActivityLearnBindingImpl keeps it privately.
 */
package com.nordeza.common.databinding;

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
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.common.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityLearnBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnShop;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final TextView learnTime;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshlayout;

  @NonNull
  public final TextView rightBtn;

  /**
   * Stores each view once into its final field; the Impl passes 0 for _localFieldCount because the
   * layout observes nothing.
   */
  protected ActivityLearnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnShop, LinearLayout emptyView, ImageView iconBack, TextView learnTime,
      RecyclerView recyclerView, SmartRefreshLayout refreshlayout, TextView rightBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShop = btnShop;
    this.emptyView = emptyView;
    this.iconBack = iconBack;
    this.learnTime = learnTime;
    this.recyclerView = recyclerView;
    this.refreshlayout = refreshlayout;
    this.rightBtn = rightBtn;
  }

  @NonNull
  public static ActivityLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component from DataBindingUtil, which may be null, and forwards it with
    // the caller's root and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added under root; when false, root only lends
    // layout params to the top view.
    return ViewDataBinding.<ActivityLearnBinding>inflateInternal(inflater, R.layout.activity_learn, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is built with no parent, so the caller must add the returned root view to a
    // container.
    return ViewDataBinding.<ActivityLearnBinding>inflateInternal(inflater, R.layout.activity_learn, null, false, component);
  }

  public static ActivityLearnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLearnBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view that is the root of an activity_learn tree, since the layout id selects
    // which binding the base class builds.
    return (ActivityLearnBinding)bind(component, view, R.layout.activity_learn);
  }
}
