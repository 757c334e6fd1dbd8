/*
 * Holds the views of the fragment_up_wrong layout as non-null final fields. These are a top bar
 * with back and close images, a SwipeRefreshLayout, and four RelativeLayout rows paired with
 * TextViews for season, subject, type and zhishidian. There are also two ProgressWebView
 * instances, a commit button and a nested binding for an included layout. The inflate and bind
 * overloads create the binding or attach it to a view that already exists, passing
 * DataBindingUtil's default component when none is supplied.
 */
package com.nordeza.wrongbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nordeza.common.widget.ProgressWebView;
import com.nordeza.wrongbook.R;

public abstract class FragmentUpWrongBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCommit;

  /**
   * Nested binding for the included layout; its views are reached through this field, not directly
   * on this class.
   */
  @NonNull
  public final IncludeUpWrongBinding includeUpWrong;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBack;

  /**
   * Exposed with its SwipeRefreshLayout type, so the owner can set its refresh listener and
   * indicator state without a cast.
   */
  @NonNull
  public final SwipeRefreshLayout refreshlayout;

  @NonNull
  public final RelativeLayout rlSeason;

  @NonNull
  public final RelativeLayout rlSubject;

  @NonNull
  public final RelativeLayout rlType;

  @NonNull
  public final RelativeLayout rlZhishidian;

  @NonNull
  public final RelativeLayout topbar;

  @NonNull
  public final TextView tvSeason;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvZhishidian;

  /**
   * uploadContentParseWeb and uploadContentTopicWeb are separate instances, so each loads its own
   * content.
   */
  @NonNull
  public final ProgressWebView uploadContentParseWeb;

  @NonNull
  public final ProgressWebView uploadContentTopicWeb;

  @NonNull
  public final ImageView upwClose;

  /**
   * Parameters follow the alphabetical order of the field names. The subclass must pass views in
   * exactly this order, and since many share a type, a swapped pair would still compile.
   */
  protected FragmentUpWrongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCommit, IncludeUpWrongBinding includeUpWrong, ImageView ivBack,
      LinearLayout llBack, SwipeRefreshLayout refreshlayout, RelativeLayout rlSeason,
      RelativeLayout rlSubject, RelativeLayout rlType, RelativeLayout rlZhishidian,
      RelativeLayout topbar, TextView tvSeason, TextView tvSubject, TextView tvTitle,
      TextView tvType, TextView tvZhishidian, ProgressWebView uploadContentParseWeb,
      ProgressWebView uploadContentTopicWeb, ImageView upwClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommit = btnCommit;
    this.includeUpWrong = includeUpWrong;
    this.ivBack = ivBack;
    this.llBack = llBack;
    this.refreshlayout = refreshlayout;
    this.rlSeason = rlSeason;
    this.rlSubject = rlSubject;
    this.rlType = rlType;
    this.rlZhishidian = rlZhishidian;
    this.topbar = topbar;
    this.tvSeason = tvSeason;
    this.tvSubject = tvSubject;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvZhishidian = tvZhishidian;
    this.uploadContentParseWeb = uploadContentParseWeb;
    this.uploadContentTopicWeb = uploadContentTopicWeb;
    this.upwClose = upwClose;
  }

  @NonNull
  public static FragmentUpWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to ViewDataBinding, which inflates fragment_up_wrong and returns the concrete
    // binding.
    return ViewDataBinding.<FragmentUpWrongBinding>inflateInternal(inflater, R.layout.fragment_up_wrong, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUpWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout parameters are not generated for the layout's root view.
    return ViewDataBinding.<FragmentUpWrongBinding>inflateInternal(inflater, R.layout.fragment_up_wrong, null, false, component);
  }

  public static FragmentUpWrongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUpWrongBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from fragment_up_wrong.
    return (FragmentUpWrongBinding)bind(component, view, R.layout.fragment_up_wrong);
  }
}
