/*
 * Keeps layout_home_banner's two ImageViews as fields. The binding comes either from inflating
 * R.layout.layout_home_banner or from wrapping a root already inflated from it. The overloads that
 * are not deprecated pass DataBindingUtil's default component on to the deprecated ones.
 * LayoutHomeBannerBindingImpl is the subclass that supplies the views.
 */
package com.nordeza.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.nordeza.pen.R;

/**
 * Typed view holder for layout_home_banner: the usage-tips banner and the new-user banner.
 */
public abstract class LayoutHomeBannerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bannerBottom;

  @NonNull
  public final ImageView bannerTop;

  /**
   * bannerBottom and bannerTop are assigned once and never change.
   */
  protected LayoutHomeBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView bannerBottom, ImageView bannerTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerBottom = bannerBottom;
    this.bannerTop = bannerTop;
  }

  @NonNull
  public static LayoutHomeBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The returned binding's getRoot() is the inflated root whether or not it was attached to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutHomeBannerBinding>inflateInternal(inflater, R.layout.layout_home_banner, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Equivalent to inflating with a null parent and attachToRoot false.
    return ViewDataBinding.<LayoutHomeBannerBinding>inflateInternal(inflater, R.layout.layout_home_banner, null, false, component);
  }

  public static LayoutHomeBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's generic result to this type; view should be the root of a
    // layout_home_banner inflation.
    return (LayoutHomeBannerBinding)bind(component, view, R.layout.layout_home_banner);
  }
}
