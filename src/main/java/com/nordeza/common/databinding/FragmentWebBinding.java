/*
 * Declares the typed view fields of the web fragment layout and the static entry points that
 * produce them. inflate creates the views from R.layout.fragment_web, and bind wraps a view
 * already made from it; both reach ViewDataBinding, which returns the subclass that fills these
 * fields through the protected constructor. The fields are final and assigned once, so they point
 * at the same views for the binding's whole lifetime.
 */
package com.nordeza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordeza.common.R;

/**
 * Holds one typed reference per id-bearing view in R.layout.fragment_web: the page, a second hidden page used only for printing, and the title and mini bars.
 */
public abstract class FragmentWebBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView ivMiniBack;

  @NonNull
  public final ImageView ivMiniClose;

  @NonNull
  public final LinearLayout linearMini;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * The layout's own root; the subclass passes slot 0 here instead of keeping a private root
   * field.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvWebTitle;

  @NonNull
  public final WebView webView;

  @NonNull
  public final WebView webViewPrint;

  /**
   * Parameters are in alphabetical order of field name, so the subclass must pass views in that
   * order, not in slot order.
   */
  protected FragmentWebBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView back, ImageView ivMiniBack, ImageView ivMiniClose, LinearLayout linearMini, RelativeLayout rlTop, FrameLayout rootView, TextView tvWebTitle, WebView webView, WebView webViewPrint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.ivMiniBack = ivMiniBack;
    this.ivMiniClose = ivMiniClose;
    this.linearMini = linearMini;
    this.rlTop = rlTop;
    this.rootView = rootView;
    this.tvWebTitle = tvWebTitle;
    this.webView = webView;
    this.webViewPrint = webViewPrint;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root, and the binding for it is still
    // returned.
    return ViewDataBinding.<FragmentWebBinding>inflateInternal(inflater, R.layout.fragment_web, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent, so the views are returned detached.
    return ViewDataBinding.<FragmentWebBinding>inflateInternal(inflater, R.layout.fragment_web, null, false, component);
  }

  public static FragmentWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWebBinding)bind(component, view, R.layout.fragment_web);
  }
}
