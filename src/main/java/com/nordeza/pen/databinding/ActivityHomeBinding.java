/*
 * Static factories either inflate activity_home or wrap a tree already inflated from it. The
 * abstract constructor receives every view found there, so callers reach the views by field. The
 * overloads without a component argument pass DataBindingUtil's default component, and the
 * deprecated ones take it explicitly. The two include fields are nested binding objects, not
 * views.
 */
package com.nordeza.pen.databinding;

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
import com.nordeza.pen.R;

/**
 * Typed view holder for activity_home: the user and banner blocks (included bindings), the pen status, the top buttons and the tools grid.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBook;

  @NonNull
  public final LinearLayout btnHelp;

  @NonNull
  public final LinearLayout btnScan;

  @NonNull
  public final LinearLayout btnSetting;

  @NonNull
  public final LinearLayout btnVip;

  @NonNull
  public final ImageView btnVipIcon;

  @NonNull
  public final TextView btnVipText;

  /**
   * A binding for the included layout rather than a view; its own fields reach the banner's views.
   * ActivityHomeBindingImpl invalidates it, executes it and passes its lifecycle owner to it
   * together with this binding.
   */
  @NonNull
  public final LayoutHomeBannerBinding includeBanner;

  /**
   * Same role as includeBanner, for the included user-info layout.
   */
  @NonNull
  public final LayoutHomeUserInfoBinding includeUser;

  @NonNull
  public final ImageView penBattery;

  @NonNull
  public final ImageView penImg;

  @NonNull
  public final LinearLayout penLayout;

  @NonNull
  public final TextView penMac;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Each argument lands in its final field exactly once; the subclass picks them out of the
   * bindings array by slot number.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout btnBook, LinearLayout btnHelp, LinearLayout btnScan, LinearLayout btnSetting, LinearLayout btnVip, ImageView btnVipIcon, TextView btnVipText, LayoutHomeBannerBinding includeBanner, LayoutHomeUserInfoBinding includeUser, ImageView penBattery, ImageView penImg, LinearLayout penLayout, TextView penMac, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBook = btnBook;
    this.btnHelp = btnHelp;
    this.btnScan = btnScan;
    this.btnSetting = btnSetting;
    this.btnVip = btnVip;
    this.btnVipIcon = btnVipIcon;
    this.btnVipText = btnVipText;
    this.includeBanner = includeBanner;
    this.includeUser = includeUser;
    this.penBattery = penBattery;
    this.penImg = penImg;
    this.penLayout = penLayout;
    this.penMac = penMac;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from activity_home; the result is cast to this type.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
