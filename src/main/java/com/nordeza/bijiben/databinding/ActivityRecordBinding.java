/*
 * Declares the typed view holder for the activity_record layout: one public final field per view
 * with an id, filled once by a subclass constructor, plus static factories that either inflate the
 * layout or bind a view tree that already exists. Every factory ends in one of two ViewDataBinding
 * helpers, inflateInternal or the protected bind, which look up the binding class registered for
 * the layout id and build it. The overloads without a component argument only fetch
 * DataBindingUtil's default component and forward. Callers then reach their views through the
 * fields instead of findViewById.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordeza.bijiben.R;
import com.nordeza.bijiben.weight.PenJzvdStd;
import com.nordeza.bijiben.weight.record.TimerTextView;
import com.nordeza.common.draw.FullDraw;
import com.nordeza.common.widget.FloatViewGroup;

/**
 * Abstract with a protected constructor, so instances come from the inflate and bind factories,
 * which return the subclass that maps ids to views.
 */
public abstract class ActivityRecordBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constEnd;

  @NonNull
  public final ConstraintLayout constFunc;

  @NonNull
  public final ConstraintLayout constOver;

  @NonNull
  public final RelativeLayout frameDiv;

  @NonNull
  public final FrameLayout frameFull;

  @NonNull
  public final FrameLayout framePreview;

  @NonNull
  public final FrameLayout frameSrColor;

  @NonNull
  public final FrameLayout frameSrCuxi;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final FullDraw fullDraw;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imageFullCheck;

  @NonNull
  public final ImageView imageFullZoom;

  @NonNull
  public final ImageView imageSetting;

  @NonNull
  public final ImageView imageSrCamera;

  @NonNull
  public final ImageView imageSrCha;

  @NonNull
  public final ImageView imageSrClear;

  @NonNull
  public final ImageView imageSrColor;

  @NonNull
  public final ImageView imageSrCuxi;

  @NonNull
  public final ImageView imageSrImg;

  @NonNull
  public final ImageView imageSrSound;

  @NonNull
  public final ImageView imageSrWithdraw;

  @NonNull
  public final ImageView imageStart;

  @NonNull
  public final ImageView imageStop;

  @NonNull
  public final ImageView imageSwitch;

  @NonNull
  public final ImageView imageTimer;

  @NonNull
  public final ImageView imageZoom;

  @NonNull
  public final PenJzvdStd jzDrawVideo;

  @NonNull
  public final LinearLayout linearCountdown;

  @NonNull
  public final LinearLayout linearSwitch;

  @NonNull
  public final LinearLayout linearTimer;

  @NonNull
  public final FloatViewGroup preFloat;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView textBack;

  @NonNull
  public final TextView textClose;

  @NonNull
  public final TextView textCountdown;

  @NonNull
  public final TextView textOver;

  @NonNull
  public final TextView textPreview;

  @NonNull
  public final TextView textSaveAndUpload;

  @NonNull
  public final TextView textStopPreview;

  @NonNull
  public final TextView textSumTime;

  @NonNull
  public final TimerTextView textTimer;

  /**
   * Receives each view already found in the tree, in this fixed parameter order; a subclass must
   * pass them in exactly this order, since many parameters share a type (eighteen are ImageView,
   * eight are TextView) and a swap would compile yet wire the wrong view to a field.
   */
  protected ActivityRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constEnd, ConstraintLayout constFunc, ConstraintLayout constOver,
      RelativeLayout frameDiv, FrameLayout frameFull, FrameLayout framePreview,
      FrameLayout frameSrColor, FrameLayout frameSrCuxi, FrameLayout frameTop, FullDraw fullDraw,
      ImageView imageCheck, ImageView imageClose, ImageView imageFullCheck, ImageView imageFullZoom,
      ImageView imageSetting, ImageView imageSrCamera, ImageView imageSrCha, ImageView imageSrClear,
      ImageView imageSrColor, ImageView imageSrCuxi, ImageView imageSrImg, ImageView imageSrSound,
      ImageView imageSrWithdraw, ImageView imageStart, ImageView imageStop, ImageView imageSwitch,
      ImageView imageTimer, ImageView imageZoom, PenJzvdStd jzDrawVideo, LinearLayout linearCountdown,
      LinearLayout linearSwitch, LinearLayout linearTimer, FloatViewGroup preFloat,
      PreviewView previewView, TextView textBack, TextView textClose, TextView textCountdown,
      TextView textOver, TextView textPreview, TextView textSaveAndUpload,
      TextView textStopPreview, TextView textSumTime, TimerTextView textTimer) {
    // The super call must come first; _localFieldCount tells the base class how many observable
    // local fields it keeps listeners for.
    super(_bindingComponent, _root, _localFieldCount);
    this.constEnd = constEnd;
    this.constFunc = constFunc;
    this.constOver = constOver;
    this.frameDiv = frameDiv;
    this.frameFull = frameFull;
    this.framePreview = framePreview;
    this.frameSrColor = frameSrColor;
    this.frameSrCuxi = frameSrCuxi;
    this.frameTop = frameTop;
    this.fullDraw = fullDraw;
    this.imageCheck = imageCheck;
    this.imageClose = imageClose;
    this.imageFullCheck = imageFullCheck;
    this.imageFullZoom = imageFullZoom;
    this.imageSetting = imageSetting;
    this.imageSrCamera = imageSrCamera;
    this.imageSrCha = imageSrCha;
    this.imageSrClear = imageSrClear;
    this.imageSrColor = imageSrColor;
    this.imageSrCuxi = imageSrCuxi;
    this.imageSrImg = imageSrImg;
    this.imageSrSound = imageSrSound;
    this.imageSrWithdraw = imageSrWithdraw;
    this.imageStart = imageStart;
    this.imageStop = imageStop;
    this.imageSwitch = imageSwitch;
    this.imageTimer = imageTimer;
    this.imageZoom = imageZoom;
    this.jzDrawVideo = jzDrawVideo;
    this.linearCountdown = linearCountdown;
    this.linearSwitch = linearSwitch;
    this.linearTimer = linearTimer;
    this.preFloat = preFloat;
    this.previewView = previewView;
    this.textBack = textBack;
    this.textClose = textClose;
    this.textCountdown = textCountdown;
    this.textOver = textOver;
    this.textPreview = textPreview;
    this.textSaveAndUpload = textSaveAndUpload;
    this.textStopPreview = textStopPreview;
    this.textSumTime = textSumTime;
    this.textTimer = textTimer;
  }

  /**
   * Inflates activity_record with the default binding component; root supplies layout params and,
   * when attachToRoot is true, becomes the parent of the new tree, following LayoutInflater's
   * rules.
   */
  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component typed as Object.
   */
  @NonNull
  @Deprecated
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_record and binds the result; the returned binding is the one
    // registered for that layout id, typed here as ActivityRecordBinding.
    return ViewDataBinding.<ActivityRecordBinding>inflateInternal(inflater, R.layout.activity_record, root, attachToRoot, component);
  }

  /**
   * Same as the three-argument form with a null root and no attaching, so the caller must add the
   * returned root view to a parent itself.
   */
  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component typed as Object.
   */
  @NonNull
  @Deprecated
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the layout's own root layout parameters are not resolved against any
    // parent, as with LayoutInflater.inflate with a null parent.
    return ViewDataBinding.<ActivityRecordBinding>inflateInternal(inflater, R.layout.activity_record, null, false, component);
  }

  /**
   * Binds a view tree that was inflated elsewhere, such as by setContentView, using the default
   * component; the view must be the root of an activity_record tree.
   */
  public static ActivityRecordBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component typed as Object.
   */
  @Deprecated
  public static ActivityRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind builds the binding registered for this layout id over view, and the result is
    // cast to this type.
    return (ActivityRecordBinding)bind(component, view, R.layout.activity_record);
  }
}
