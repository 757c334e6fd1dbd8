/*
 * Wraps the item_cepin_detail_sentence layout: a score container, two image views, a RecyclerView
 * and a score text view under an XRoundConstraintLayout root. inflate produces the view tree and
 * bind resolves its five children by id in a fixed order. A missing child aborts binding with a
 * NullPointerException that carries the child's resource name, so an instance exists only when all
 * five are present.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordeza.bijiben.R;
import com.calvilia.common.widget.roundview.XRoundConstraintLayout;

public final class ItemCepinDetailSentenceBinding implements ViewBinding {
  @NonNull
  private final XRoundConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout flScore;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivPlayback;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final TextView tvScore;

  private ItemCepinDetailSentenceBinding(@NonNull XRoundConstraintLayout rootView,
      @NonNull ConstraintLayout flScore, @NonNull ImageView ivAudio, @NonNull ImageView ivPlayback,
      @NonNull RecyclerView rvItem, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.flScore = flScore;
    this.ivAudio = ivAudio;
    this.ivPlayback = ivPlayback;
    this.rvItem = rvItem;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public XRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCepinDetailSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form gives the inflated root no layout params from a container and leaves it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCepinDetailSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cepin_detail_sentence, parent, false);
    // When attachToParent is true, the parent must be non-null, because it is dereferenced
    // directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCepinDetailSentenceBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run fl_score, iv_audio, iv_playback, rv_item, tv_score. The first null result breaks
    // out with id still set to that view's id.
    missingId: {
      id = R.id.fl_score;
      ConstraintLayout flScore = ViewBindings.findChildViewById(rootView, id);
      if (flScore == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_playback;
      ImageView ivPlayback = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayback == null) {
        break missingId;
      }

      id = R.id.rv_item;
      // The RecyclerView is only located here; this class sets no adapter or layout manager on it.
      RecyclerView rvItem = ViewBindings.findChildViewById(rootView, id);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so every constructor argument is non-null.
      return new ItemCepinDetailSentenceBinding((XRoundConstraintLayout) rootView, flScore, ivAudio,
          ivPlayback, rvItem, tvScore);
    }
    // The id is converted to its resource name so the thrown message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
