/*
 * Abstract view binding for the activity_aggregate_pages layout that exposes two ImageViews, two
 * RecyclerViews and two TextViews as final fields. Every inflate overload leads to
 * ViewDataBinding.inflateInternal with that layout ID. bind instead casts the result of
 * ViewDataBinding.bind for a view that is already inflated. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent(). A concrete subclass resolves the views and hands
 * them to the protected constructor.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.bijiben.R;

@SuppressWarnings("deprecation")
public abstract class ActivityAggregatePagesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backTv;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final RecyclerView rvSubjectList;

  @NonNull
  public final RecyclerView rvSubjectType;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * The views arrive already resolved and the constructor only stores them, so a subclass must
   * pass them in exactly this parameter order.
   */
  protected ActivityAggregatePagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backTv, ImageView ivHead, RecyclerView rvSubjectList,
      RecyclerView rvSubjectType, TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backTv = backTv;
    this.ivHead = ivHead;
    this.rvSubjectList = rvSubjectList;
    this.rvSubjectType = rvSubjectType;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityAggregatePagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAggregatePagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityAggregatePagesBinding>inflateInternal(inflater, R.layout.activity_aggregate_pages, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAggregatePagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAggregatePagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated hierarchy gets no container layout parameters and is not
    // attached anywhere.
    return ViewDataBinding.<ActivityAggregatePagesBinding>inflateInternal(inflater, R.layout.activity_aggregate_pages, null, false, component);
  }

  public static ActivityAggregatePagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
   }

  @Deprecated
  public static ActivityAggregatePagesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_aggregate_pages.
    return (ActivityAggregatePagesBinding)bind(component, view, R.layout.activity_aggregate_pages);
  }
}
