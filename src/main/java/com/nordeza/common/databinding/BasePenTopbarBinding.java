/*
 * Gives typed access to twenty-five views of the base_pen_topbar layout. Most are LinearLayouts;
 * the rest are FrameLayouts, ImageViews, TextViews, a ScrollView and a ProgressBarView from
 * com.nordeza.common.widget. Instances come from the static inflate overloads, which resolve
 * R.layout.base_pen_topbar through ViewDataBinding.inflateInternal, or from bind on an already
 * inflated root, and overloads without a component pass DataBindingUtil.getDefaultComponent(). The
 * concrete subclass finds every view and passes them all to the protected constructor, which only
 * stores them.
 */
package com.nordeza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordeza.common.R;
import com.nordeza.common.widget.ProgressBarView;

public abstract class BasePenTopbarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout answerTips;

  @NonNull
  public final LinearLayout audioGuide;

  @NonNull
  public final LinearLayout correctingMode;

  @NonNull
  public final FrameLayout frameBijihuifang;

  /**
   * frameTop2 is the layout's root: the subclass fills it from slot 0 of its bindings.
   */
  @NonNull
  public final FrameLayout frameTop2;

  @NonNull
  public final ImageView imageColor;

  @NonNull
  public final ImageView imageCuxi;

  @NonNull
  public final ImageView ivAudioGuide;

  @NonNull
  public final ImageView ivHuifangStatus;

  @NonNull
  public final LinearLayout linearBiji;

  @NonNull
  public final LinearLayout linearChehui;

  @NonNull
  public final LinearLayout linearClear;

  @NonNull
  public final LinearLayout linearColor;

  @NonNull
  public final LinearLayout linearFunc;

  @NonNull
  public final LinearLayout linearHuifang;

  /**
   * It is typed as FrameLayout, not LinearLayout, whatever its prefix suggests, so casting it to
   * LinearLayout fails at run time.
   */
  @NonNull
  public final FrameLayout linearHuifangPlayPause;

  @NonNull
  public final LinearLayout linearHuifangSpeed;

  @NonNull
  public final LinearLayout linearHuifangStop;

  @NonNull
  public final LinearLayout linearMore;

  @NonNull
  public final LinearLayout linearSetting;

  /**
   * The only field whose type comes from this module, com.nordeza.common.widget.ProgressBarView.
   */
  @NonNull
  public final ProgressBarView pbHuifangRate;

  @NonNull
  public final ScrollView scrollFunc;

  @NonNull
  public final TextView textHuifangSpeed;

  @NonNull
  public final TextView textHuifangTips;

  @NonNull
  public final TextView textRateTips;

  /**
   * Parameters follow the fields in name order. Many share a type, for instance thirteen
   * LinearLayouts, four ImageViews and three FrameLayouts, so a caller that swaps two still
   * compiles yet binds the wrong view; the subclass must pass each view at its name's position.
   */
  protected BasePenTopbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout answerTips, LinearLayout audioGuide, LinearLayout correctingMode,
      FrameLayout frameBijihuifang, FrameLayout frameTop2, ImageView imageColor,
      ImageView imageCuxi, ImageView ivAudioGuide, ImageView ivHuifangStatus,
      LinearLayout linearBiji, LinearLayout linearChehui, LinearLayout linearClear,
      LinearLayout linearColor, LinearLayout linearFunc, LinearLayout linearHuifang,
      FrameLayout linearHuifangPlayPause, LinearLayout linearHuifangSpeed,
      LinearLayout linearHuifangStop, LinearLayout linearMore, LinearLayout linearSetting,
      ProgressBarView pbHuifangRate, ScrollView scrollFunc, TextView textHuifangSpeed,
      TextView textHuifangTips, TextView textRateTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerTips = answerTips;
    this.audioGuide = audioGuide;
    this.correctingMode = correctingMode;
    this.frameBijihuifang = frameBijihuifang;
    this.frameTop2 = frameTop2;
    this.imageColor = imageColor;
    this.imageCuxi = imageCuxi;
    this.ivAudioGuide = ivAudioGuide;
    this.ivHuifangStatus = ivHuifangStatus;
    this.linearBiji = linearBiji;
    this.linearChehui = linearChehui;
    this.linearClear = linearClear;
    this.linearColor = linearColor;
    this.linearFunc = linearFunc;
    this.linearHuifang = linearHuifang;
    this.linearHuifangPlayPause = linearHuifangPlayPause;
    this.linearHuifangSpeed = linearHuifangSpeed;
    this.linearHuifangStop = linearHuifangStop;
    this.linearMore = linearMore;
    this.linearSetting = linearSetting;
    this.pbHuifangRate = pbHuifangRate;
    this.scrollFunc = scrollFunc;
    this.textHuifangSpeed = textHuifangSpeed;
    this.textHuifangTips = textHuifangTips;
    this.textRateTips = textRateTips;
  }

  @NonNull
  public static BasePenTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates so the default component is looked up in one place; the deprecated overload does
    // the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BasePenTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BasePenTopbarBinding>inflateInternal(inflater, R.layout.base_pen_topbar, root, attachToRoot, component);
  }

  @NonNull
  public static BasePenTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BasePenTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attach false mean the returned frameTop2 root is not added to any
    // ViewGroup.
    return ViewDataBinding.<BasePenTopbarBinding>inflateInternal(inflater, R.layout.base_pen_topbar, null, false, component);
  }

  public static BasePenTopbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BasePenTopbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is a base_pen_topbar root.
    return (BasePenTopbarBinding)bind(component, view, R.layout.base_pen_topbar);
  }
}
