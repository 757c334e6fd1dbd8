/*
 * Binds the dialog_video_player layout: a FrameLayout root holding a FrameLayout, a Guideline, a
 * back ImageView, a VideoJzvdStd player, a CardView and two RecyclerViews. bind looks up seven
 * children by id and takes the eighth field, llVideo, straight from the root. It follows the same
 * path as the other bindings: inflate builds the tree, bind checks each id in order, and the first
 * missing one ends in a NullPointerException naming its resource.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordeza.bijiben.R;
import com.nordeza.video.weight.VideoJzvdStd;

public final class DialogVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameVideo;

  @NonNull
  public final Guideline guidelinePercent;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final VideoJzvdStd jzvdStd;

  @NonNull
  public final CardView llMulu;

  /**
   * Set to the same object as rootView, so llVideo and getRoot() return one FrameLayout.
   */
  @NonNull
  public final FrameLayout llVideo;

  @NonNull
  public final RecyclerView recyclerCourseList;

  @NonNull
  public final RecyclerView recyclerRetouch;

  private DialogVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameVideo, @NonNull Guideline guidelinePercent,
      @NonNull ImageView imageBack, @NonNull VideoJzvdStd jzvdStd, @NonNull CardView llMulu,
      @NonNull FrameLayout llVideo, @NonNull RecyclerView recyclerCourseList,
      @NonNull RecyclerView recyclerRetouch) {
    this.rootView = rootView;
    this.frameVideo = frameVideo;
    this.guidelinePercent = guidelinePercent;
    this.imageBack = imageBack;
    this.jzvdStd = jzvdStd;
    this.llMulu = llMulu;
    this.llVideo = llVideo;
    this.recyclerCourseList = recyclerCourseList;
    this.recyclerRetouch = recyclerRetouch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching happens on the next line
    // when requested, and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frame_video;
      FrameLayout frameVideo = ViewBindings.findChildViewById(rootView, id);
      if (frameVideo == null) {
        break missingId;
      }

      // A Guideline is a View, so it is looked up and null-checked like any other child even
      // though it draws nothing.
      id = R.id.guidelinePercent;
      Guideline guidelinePercent = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePercent == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.jzvdStd;
      VideoJzvdStd jzvdStd = ViewBindings.findChildViewById(rootView, id);
      if (jzvdStd == null) {
        break missingId;
      }

      id = R.id.ll_mulu;
      CardView llMulu = ViewBindings.findChildViewById(rootView, id);
      if (llMulu == null) {
        break missingId;
      }

      // The root itself is never returned by findChildViewById, which searches only the root's
      // children, so llVideo is taken by cast with no null check. A root that is not a FrameLayout
      // throws ClassCastException here, before the two RecyclerView lookups run.
      FrameLayout llVideo = (FrameLayout) rootView;

      id = R.id.recyclerCourseList;
      RecyclerView recyclerCourseList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCourseList == null) {
        break missingId;
      }

      id = R.id.recycler_retouch;
      RecyclerView recyclerRetouch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRetouch == null) {
        break missingId;
      }

      // rootView and llVideo are passed as the same object, cast the same way.
      return new DialogVideoPlayerBinding((FrameLayout) rootView, frameVideo, guidelinePercent,
          imageBack, jzvdStd, llMulu, llVideo, recyclerCourseList, recyclerRetouch);
    }
    // Only the seven looked-up ids can reach this point, since llVideo has no lookup that could
    // break out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
