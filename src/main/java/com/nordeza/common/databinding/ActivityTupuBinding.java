/*
 * Gives typed access to seven views of the activity_tupu layout: two ImageViews, two TextViews and
 * three FrameLayouts. Instances come from the static inflate overloads, which resolve
 * R.layout.activity_tupu through ViewDataBinding.inflateInternal, or from bind on an already
 * inflated root. The overloads without a component fill in DataBindingUtil.getDefaultComponent(),
 * and a concrete subclass locates the views and passes them to the protected constructor.
 */
package com.nordeza.common.databinding;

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

import com.nordeza.common.R;

public abstract class ActivityTupuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final FrameLayout syncCourse;

  @NonNull
  public final FrameLayout syncPen;

  @NonNull
  public final TextView syncPenText;

  @NonNull
  public final FrameLayout tupuTitleLayout;

  /**
   * Parameters are in name order. syncCourse, syncPen and tupuTitleLayout share the FrameLayout
   * type, back and itemImg share ImageView, and subTitle and syncPenText share TextView, so a
   * caller that swaps two of them still compiles but fills the wrong field.
   */
  protected ActivityTupuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView itemImg, TextView subTitle, FrameLayout syncCourse,
      FrameLayout syncPen, TextView syncPenText, FrameLayout tupuTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.itemImg = itemImg;
    this.subTitle = subTitle;
    this.syncCourse = syncCourse;
    this.syncPen = syncPen;
    this.syncPenText = syncPenText;
    this.tupuTitleLayout = tupuTitleLayout;
  }

  @NonNull
  public static ActivityTupuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form so the default component is supplied in one place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTupuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTupuBinding>inflateInternal(inflater, R.layout.activity_tupu, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTupuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTupuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attach false, so the root stays detached.
    return ViewDataBinding.<ActivityTupuBinding>inflateInternal(inflater, R.layout.activity_tupu, null, false, component);
  }

  public static ActivityTupuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTupuBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_tupu layout for the cast to hold.
    return (ActivityTupuBinding)bind(component, view, R.layout.activity_tupu);
  }
}
