/*
 * Exposes the review screen's views as non-null public fields: a top bar with llBack, a title and
 * a Chronometer, a LoadingLayout, a RecyclerView, a LazyViewPager, a bottom bar holding tvYes and
 * tvNo, and a nested binding for the included completion layout. The static inflate and bind
 * overloads create the binding for activity_wrong_review or attach it to a view that already
 * exists. When no component is passed, they supply DataBindingUtil's default one. The field
 * references are fixed at construction, so they stay valid for the binding's lifetime.
 */
package com.nordeza.wrongbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.common.widget.LazyViewPager;
import com.nordeza.common.widget.LoadingLayout;
import com.nordeza.wrongbook.R;

public abstract class ActivityWrongReviewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout generalTop;

  /**
   * A nested binding rather than a plain view, so the included layout's own views are reached
   * through it, and it is invalidated and rebound together with this binding.
   */
  @NonNull
  public final IncludeReviewCompeleteBinding includeReviewCompelete;

  @NonNull
  public final View lineH1;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LoadingLayout loadingLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNo;

  /**
   * Typed as Chronometer, so callers can start and stop its elapsed-time display directly.
   */
  @NonNull
  public final Chronometer tvRigth1;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYes;

  @NonNull
  public final LazyViewPager viewPager;

  /**
   * The subclass passes each argument from the mapped hierarchy; it must keep this exact order,
   * and because several parameters share a type, a swapped pair would still compile.
   */
  protected ActivityWrongReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout generalTop, IncludeReviewCompeleteBinding includeReviewCompelete, View lineH1,
      LinearLayout llBack, LinearLayout llBottom, LoadingLayout loadingLayout,
      RecyclerView recyclerView, TextView tvNo, Chronometer tvRigth1, TextView tvTitle,
      TextView tvYes, LazyViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.generalTop = generalTop;
    this.includeReviewCompelete = includeReviewCompelete;
    this.lineH1 = lineH1;
    this.llBack = llBack;
    this.llBottom = llBottom;
    this.loadingLayout = loadingLayout;
    this.recyclerView = recyclerView;
    this.tvNo = tvNo;
    this.tvRigth1 = tvRigth1;
    this.tvTitle = tvTitle;
    this.tvYes = tvYes;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityWrongReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWrongReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Routes through ViewDataBinding, which creates the concrete binding for
    // activity_wrong_review.
    return ViewDataBinding.<ActivityWrongReviewBinding>inflateInternal(inflater, R.layout.activity_wrong_review, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWrongReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWrongReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWrongReviewBinding>inflateInternal(inflater, R.layout.activity_wrong_review, null, false, component);
  }

  public static ActivityWrongReviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWrongReviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from activity_wrong_review.
    return (ActivityWrongReviewBinding)bind(component, view, R.layout.activity_wrong_review);
  }
}
