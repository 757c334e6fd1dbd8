/*
 * Holds typed, non-null fields for the views of the activity_new_user layout: a back image, two
 * LinearLayouts, a ComJzvdStd view, a RecyclerView and a title label. An inflate overload builds
 * the tree and bind wraps an existing one, and both delegate to ViewDataBinding with the
 * activity_new_user layout id. A subclass supplies the views through the protected constructor,
 * after which the fields stay fixed.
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
import com.nordeza.common.widget.ComJzvdStd;

public abstract class ActivityNewUserBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final ComJzvdStd jzvdView;

  @NonNull
  public final LinearLayout leftText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * Each view argument is assigned once to its final field; _localFieldCount tells the base class
   * how many observable fields the subclass tracks.
   */
  protected ActivityNewUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, LinearLayout cardView, ComJzvdStd jzvdView, LinearLayout leftText,
      RecyclerView recyclerView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.cardView = cardView;
    this.jzvdView = jzvdView;
    this.leftText = leftText;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @NonNull
  public static ActivityNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the global default component, which may be null, and forwards it to the overload that
    // does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the tree joins root; if false, root only shapes the top view's
    // layout params.
    return ViewDataBinding.<ActivityNewUserBinding>inflateInternal(inflater, R.layout.activity_new_user, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root view stays detached until the caller adds
    // it.
    return ViewDataBinding.<ActivityNewUserBinding>inflateInternal(inflater, R.layout.activity_new_user, null, false, component);
  }

  public static ActivityNewUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The activity_new_user layout id tells the base class which binding to create, so view should
    // be that layout's root.
    return (ActivityNewUserBinding)bind(component, view, R.layout.activity_new_user);
  }
}
