/*
 * Declares the two views of the video-play layout as final fields and offers two ways to get them:
 * inflating the layout anew, or wrapping a root already inflated from it. Every inflate and bind
 * path ends in ViewDataBinding's inflateInternal or bind with R.layout.activity_xx_video_play.
 * ActivityXxVideoPlayBindingImpl extends this class and supplies the views.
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
import com.nordeza.pen.ui.view.TempJzvd;

/**
 * Typed view holder for activity_xx_video_play: the help video player and its back button.
 */
public abstract class ActivityXxVideoPlayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TempJzvd jzVideo;

  protected ActivityXxVideoPlayBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, TempJzvd jzVideo) {
    // _localFieldCount is the number of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.jzVideo = jzVideo;
  }

  @NonNull
  public static ActivityXxVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; with attachToRoot true the inflated tree is
    // added to root, otherwise root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityXxVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityXxVideoPlayBinding>inflateInternal(inflater, R.layout.activity_xx_video_play, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityXxVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityXxVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the inflated root is left detached and gets no parent layout params.
    return ViewDataBinding.<ActivityXxVideoPlayBinding>inflateInternal(inflater, R.layout.activity_xx_video_play, null, false, component);
  }

  public static ActivityXxVideoPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityXxVideoPlayBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_xx_video_play inflation; the result is cast to this
    // type because that layout id is passed.
    return (ActivityXxVideoPlayBinding)bind(component, view, R.layout.activity_xx_video_play);
  }
}
