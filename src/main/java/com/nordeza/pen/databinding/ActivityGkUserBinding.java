/*
 * Holds typed references to the views of the activity_gk_user layout: account rows such as name,
 * phone and pwd, VIP views, cache and version rows, and action frames such as logout and
 * btnSetting. The static inflate methods create the tree from that layout, and the bind methods
 * wrap an existing tree. ViewDataBinding creates the concrete subclass, which fills all
 * twenty-eight final fields once in its constructor, so each reference stays the same view for the
 * binding's life.
 */
package com.nordeza.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordeza.pen.R;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ActivityGkUserBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout about;

  @NonNull
  public final TextView apiText;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout biji;

  @NonNull
  public final FrameLayout btnSetting;

  @NonNull
  public final LinearLayout clearCache;

  @NonNull
  public final LinearLayout connectedYes;

  @NonNull
  public final FrameLayout frameV2Information;

  /**
   * The only view typed from the Material components library, so that library has to stay on this
   * module's classpath.
   */
  @NonNull
  public final ShapeableImageView imageUserLogo;

  @NonNull
  public final LinearLayout kefu;

  @NonNull
  public final FrameLayout logout;

  @NonNull
  public final LinearLayout name;

  @NonNull
  public final LinearLayout payVip;

  @NonNull
  public final LinearLayout phone;

  @NonNull
  public final LinearLayout pwd;

  @NonNull
  public final TextView textCache;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPhone;

  @NonNull
  public final TextView textUid;

  @NonNull
  public final TextView textUser;

  @NonNull
  public final TextView textVersion;

  @NonNull
  public final TextView tvWebTitle;

  @NonNull
  public final LinearLayout version;

  @NonNull
  public final ImageView vipImg;

  @NonNull
  public final FrameLayout vipLayout;

  @NonNull
  public final TextView vipText;

  @NonNull
  public final LinearLayout yijianjubao;

  @NonNull
  public final LinearLayout yijianjubaoJF;

  /**
   * Takes the twenty-eight views in alphabetical field order, and the subclass must pass them in
   * exactly that order. _localFieldCount is the number of observed fields and goes straight to
   * ViewDataBinding.
   */
  protected ActivityGkUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout about, TextView apiText, ImageView back, LinearLayout biji,
      FrameLayout btnSetting, LinearLayout clearCache, LinearLayout connectedYes,
      FrameLayout frameV2Information, ShapeableImageView imageUserLogo, LinearLayout kefu,
      FrameLayout logout, LinearLayout name, LinearLayout payVip, LinearLayout phone,
      LinearLayout pwd, TextView textCache, TextView textName, TextView textPhone,
      TextView textUid, TextView textUser, TextView textVersion, TextView tvWebTitle,
      LinearLayout version, ImageView vipImg, FrameLayout vipLayout, TextView vipText,
      LinearLayout yijianjubao, LinearLayout yijianjubaoJF) {
    super(_bindingComponent, _root, _localFieldCount);
    this.about = about;
    this.apiText = apiText;
    this.back = back;
    this.biji = biji;
    this.btnSetting = btnSetting;
    this.clearCache = clearCache;
    this.connectedYes = connectedYes;
    this.frameV2Information = frameV2Information;
    this.imageUserLogo = imageUserLogo;
    this.kefu = kefu;
    this.logout = logout;
    this.name = name;
    this.payVip = payVip;
    this.phone = phone;
    this.pwd = pwd;
    this.textCache = textCache;
    this.textName = textName;
    this.textPhone = textPhone;
    this.textUid = textUid;
    this.textUser = textUser;
    this.textVersion = textVersion;
    this.tvWebTitle = tvWebTitle;
    this.version = version;
    this.vipImg = vipImg;
    this.vipLayout = vipLayout;
    this.vipText = vipText;
    this.yijianjubao = yijianjubao;
    this.yijianjubaoJF = yijianjubaoJF;
  }

  @NonNull
  public static ActivityGkUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default binding component so callers need not pass one; the deprecated
    // overload performs the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGkUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the new tree is added to root; if it is false, root only lends its
    // layout parameters to the new root view.
    return ViewDataBinding.<ActivityGkUserBinding>inflateInternal(inflater, R.layout.activity_gk_user, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGkUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; it passes the default component on to the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGkUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated with no parent and is not attached, so the caller must add the returned
    // view to a hierarchy or set it as content.
    return ViewDataBinding.<ActivityGkUserBinding>inflateInternal(inflater, R.layout.activity_gk_user, null, false, component);
  }

  public static ActivityGkUserBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGkUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build around a view inflated from
    // activity_gk_user.
    return (ActivityGkUserBinding)bind(component, view, R.layout.activity_gk_user);
  }
}
