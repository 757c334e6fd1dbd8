/*
 * Abstract view binding for activity_kid_pen that exposes sixteen views as final fields, among
 * them a KidDrawView, a ZoomLayout, a KidPlay, a VideoJzvdStd, two RecyclerViews and a Guideline.
 * The inflate overloads lead to ViewDataBinding.inflateInternal with the activity_kid_pen layout,
 * and bind wraps a view that already exists. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent(). A subclass resolves the views and passes them to the
 * protected constructor in a fixed order.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.bijiben.R;
import com.nordeza.bijiben.ui.kid.KidDrawView;
import com.nordeza.bijiben.ui.kid.KidPlay;
import com.nordeza.common.draw.ui.zoom.ZoomLayout;
import com.nordeza.video.weight.VideoJzvdStd;

@SuppressWarnings("deprecation")
public abstract class ActivityKidPenBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flPublic;

  @NonNull
  public final FrameLayout frameBack;

  @NonNull
  public final FrameLayout frameVideo;

  @NonNull
  public final KidPlay gkplay;

  /**
   * A Guideline is a ConstraintLayout helper that is not drawn; holding a reference lets code move
   * the line that other views are positioned against.
   */
  @NonNull
  public final Guideline guidelinePercent;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageTest;

  @NonNull
  public final ImageView ivQwLaba;

  @NonNull
  public final ImageView ivvKidRemove;

  @NonNull
  public final VideoJzvdStd jzvdStd;

  @NonNull
  public final KidDrawView kidView;

  @NonNull
  public final CardView llMulu;

  @NonNull
  public final ConstraintLayout llVideo;

  @NonNull
  public final RecyclerView recyclerCourseList;

  @NonNull
  public final RecyclerView recyclerRetouch;

  @NonNull
  public final ZoomLayout zoomKid;

  /**
   * The sixteen views arrive in alphabetical field order, not in the index order used to look them
   * up, so a subclass must match this parameter list exactly.
   */
  protected ActivityKidPenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flPublic, FrameLayout frameBack, FrameLayout frameVideo, KidPlay gkplay,
      Guideline guidelinePercent, ImageView imageBack, ImageView imageTest, ImageView ivQwLaba,
      ImageView ivvKidRemove, VideoJzvdStd jzvdStd, KidDrawView kidView, CardView llMulu,
      ConstraintLayout llVideo, RecyclerView recyclerCourseList, RecyclerView recyclerRetouch,
      ZoomLayout zoomKid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flPublic = flPublic;
    this.frameBack = frameBack;
    this.frameVideo = frameVideo;
    this.gkplay = gkplay;
    this.guidelinePercent = guidelinePercent;
    this.imageBack = imageBack;
    this.imageTest = imageTest;
    this.ivQwLaba = ivQwLaba;
    this.ivvKidRemove = ivvKidRemove;
    this.jzvdStd = jzvdStd;
    this.kidView = kidView;
    this.llMulu = llMulu;
    this.llVideo = llVideo;
    this.recyclerCourseList = recyclerCourseList;
    this.recyclerRetouch = recyclerRetouch;
    this.zoomKid = zoomKid;
  }

  @NonNull
  public static ActivityKidPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKidPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view.
    return ViewDataBinding.<ActivityKidPenBinding>inflateInternal(inflater, R.layout.activity_kid_pen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKidPenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKidPenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent at all, so the root view gets no container layout parameters.
    return ViewDataBinding.<ActivityKidPenBinding>inflateInternal(inflater, R.layout.activity_kid_pen, null, false, component);
  }

  public static ActivityKidPenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
   }

  @Deprecated
  public static ActivityKidPenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_kid_pen.
    return (ActivityKidPenBinding)bind(component, view, R.layout.activity_kid_pen);
  }
}
