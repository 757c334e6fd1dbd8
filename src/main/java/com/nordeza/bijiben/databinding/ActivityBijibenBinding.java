/*
 * Abstract view binding for activity_bijiben that holds eight views as final fields: a FullDraw, a
 * FloatViewGroup, a PenJzvdStd, two FrameLayouts, two ImageViews and a TextView. Callers get an
 * instance through one of the inflate overloads, each of which reaches
 * ViewDataBinding.inflateInternal with the activity_bijiben layout, or through bind for a view
 * that is already inflated. Public overloads without a component fill it in with
 * DataBindingUtil.getDefaultComponent(). A subclass constructor hands the views in, and they are
 * stored once.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordeza.bijiben.R;
import com.nordeza.bijiben.weight.PenJzvdStd;
import com.nordeza.common.draw.FullDraw;
import com.nordeza.common.widget.FloatViewGroup;

@SuppressWarnings("deprecation")
public abstract class ActivityBijibenBinding extends ViewDataBinding {
  @NonNull
  public final FloatViewGroup floatView;

  @NonNull
  public final FrameLayout frameBack;

  @NonNull
  public final FrameLayout frameLeftFunc;

  @NonNull
  public final FullDraw fullDraw;

  @NonNull
  public final ImageView imageCloseVideo;

  @NonNull
  public final ImageView imagePigai;

  @NonNull
  public final PenJzvdStd penJzvd;

  @NonNull
  public final TextView textConnect;

  /**
   * _localFieldCount goes to the ViewDataBinding constructor unchanged; the concrete subclass
   * passes 0.
   */
  protected ActivityBijibenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatViewGroup floatView, FrameLayout frameBack, FrameLayout frameLeftFunc,
      FullDraw fullDraw, ImageView imageCloseVideo, ImageView imagePigai, PenJzvdStd penJzvd,
      TextView textConnect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.floatView = floatView;
    this.frameBack = frameBack;
    this.frameLeftFunc = frameLeftFunc;
    this.fullDraw = fullDraw;
    this.imageCloseVideo = imageCloseVideo;
    this.imagePigai = imagePigai;
    this.penJzvd = penJzvd;
    this.textConnect = textConnect;
  }

  @NonNull
  public static ActivityBijibenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBijibenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflateInternal calls and bind name R.layout.activity_bijiben, so changing the layout
    // means changing all three places.
    return ViewDataBinding.<ActivityBijibenBinding>inflateInternal(inflater, R.layout.activity_bijiben, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBijibenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBijibenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent and with attachToRoot false, so the caller must add the root
    // view itself.
    return ViewDataBinding.<ActivityBijibenBinding>inflateInternal(inflater, R.layout.activity_bijiben, null, false, component);
  }

  public static ActivityBijibenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
   }

  @Deprecated
  public static ActivityBijibenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is activity_bijiben.
    return (ActivityBijibenBinding)bind(component, view, R.layout.activity_bijiben);
  }
}
