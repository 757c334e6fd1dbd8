/*
 * Holds typed, non-null fields for the views of the activity_gk_web layout: a title bar, a radio
 * group with two buttons, a card, a web view and a row of small controls. An inflate overload
 * builds the tree and bind wraps an existing one; both routes end in ViewDataBinding with the
 * activity_gk_web layout id. ActivityGkWebBindingImpl supplies every view through the protected
 * constructor, after which the final fields stay fixed.
 */
package com.nordeza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordeza.common.R;

public abstract class ActivityGkWebBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final CardView cardVideo;

  @NonNull
  public final TextView ivMiniAdjustfont;

  @NonNull
  public final ImageView ivMiniBack;

  @NonNull
  public final ImageView ivMiniClose;

  @NonNull
  public final LinearLayout linearMini;

  @NonNull
  public final RadioButton rbAbout;

  @NonNull
  public final RadioButton rbYinsi;

  @NonNull
  public final RadioGroup rgLeft;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * The LinearLayout at the root of the layout, taken from slot 0 of the Impl's bindings array.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvWebTitle;

  @NonNull
  public final WebView webView;

  /**
   * Arguments arrive in the same order as the fields are declared, and each is copied once into
   * its final field; the Impl passes 0 for _localFieldCount because nothing here is observed.
   */
  protected ActivityGkWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, CardView cardVideo, TextView ivMiniAdjustfont, ImageView ivMiniBack,
      ImageView ivMiniClose, LinearLayout linearMini, RadioButton rbAbout, RadioButton rbYinsi,
      RadioGroup rgLeft, RelativeLayout rlTop, LinearLayout rootView, TextView tvWebTitle,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.cardVideo = cardVideo;
    this.ivMiniAdjustfont = ivMiniAdjustfont;
    this.ivMiniBack = ivMiniBack;
    this.ivMiniClose = ivMiniClose;
    this.linearMini = linearMini;
    this.rbAbout = rbAbout;
    this.rbYinsi = rbYinsi;
    this.rgLeft = rgLeft;
    this.rlTop = rlTop;
    this.rootView = rootView;
    this.tvWebTitle = tvWebTitle;
    this.webView = webView;
  }

  @NonNull
  public static ActivityGkWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the global default component, which may be null, to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGkWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root; root may be null, in which case
    // nothing is attached.
    return ViewDataBinding.<ActivityGkWebBinding>inflateInternal(inflater, R.layout.activity_gk_web, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGkWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGkWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds a detached tree: no parent is given, so the top view has no parent layout params
    // until the caller adds it.
    return ViewDataBinding.<ActivityGkWebBinding>inflateInternal(inflater, R.layout.activity_gk_web, null, false, component);
  }

  public static ActivityGkWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGkWebBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an inflated activity_gk_web tree, since the base class
    // picks the binding by this layout id.
    return (ActivityGkWebBinding)bind(component, view, R.layout.activity_gk_web);
  }
}
