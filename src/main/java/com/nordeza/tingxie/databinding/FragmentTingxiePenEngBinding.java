/*
 * Gives typed access to the thirteen views with ids in fragment_tingxie_pen_eng, one public final
 * field per view. The constructor fills the fields once, called by the generated Impl with the
 * views that mapBindings found. The static inflate overloads go through
 * ViewDataBinding.inflateInternal with this layout, and the overloads without a component pass
 * DataBindingUtil's default one. bind wraps a view already inflated from the same layout. Because
 * the fields are final, a fragment can hold them for the life of the binding.
 */
package com.nordeza.tingxie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordeza.tingxie.R;
import com.nordeza.tingxie.weight.DrawEngTingxieFView;

/**
 * Binding for fragment_tingxie_pen_eng: the pen layout plus the English writing strip (dtfEng inside a
 * horizontal scrollView), the picture of a submitted answer and the rewrite button.
 */
public abstract class FragmentTingxiePenEngBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView btnShop;

  /**
   * The custom view the English answer is written into; it sits inside scrollView so it can extend
   * sideways.
   */
  @NonNull
  public final DrawEngTingxieFView dtfEng;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView imageDraw;

  @NonNull
  public final LinearLayout linearConnect;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView textConnect;

  @NonNull
  public final TextView textRewrite;

  @NonNull
  public final TextView textTips;

  @NonNull
  public final TextView tips;

  /**
   * Parameter order must match the order in which the Impl passes its binding slots; swapping two
   * views of the same type would still compile but bind the wrong view.
   */
  protected FragmentTingxiePenEngBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottom, TextView btnShop, DrawEngTingxieFView dtfEng, TextView emptyText, LinearLayout emptyView, ImageView imageDraw, LinearLayout linearConnect, HorizontalScrollView scrollView, TextView submit, TextView textConnect, TextView textRewrite, TextView textTips, TextView tips) {
    // _localFieldCount tells ViewDataBinding how many observables the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.btnShop = btnShop;
    this.dtfEng = dtfEng;
    this.emptyText = emptyText;
    this.emptyView = emptyView;
    this.imageDraw = imageDraw;
    this.linearConnect = linearConnect;
    this.scrollView = scrollView;
    this.submit = submit;
    this.textConnect = textConnect;
    this.textRewrite = textRewrite;
    this.textTips = textTips;
    this.tips = tips;
  }

  @NonNull
  public static FragmentTingxiePenEngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTingxiePenEngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root is only used for
    // layout params.
    return ViewDataBinding.<FragmentTingxiePenEngBinding>inflateInternal(inflater, R.layout.fragment_tingxie_pen_eng, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTingxiePenEngBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTingxiePenEngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root's layout params are not resolved against a
    // container.
    return ViewDataBinding.<FragmentTingxiePenEngBinding>inflateInternal(inflater, R.layout.fragment_tingxie_pen_eng, null, false, component);
  }

  public static FragmentTingxiePenEngBinding bind(@NonNull View view) {
    // Binds through the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTingxiePenEngBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_tingxie_pen_eng.
    return (FragmentTingxiePenEngBinding)bind(component, view, R.layout.fragment_tingxie_pen_eng);
  }
}
