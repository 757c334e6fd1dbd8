/*
 * Wraps the item_cepin_detail layout: a score container, two image views and three text views
 * under an XRoundConstraintLayout root. Callers get an instance from inflate, which inflates and
 * then calls bind, or by calling bind on an existing view. bind looks up the six children in
 * declaration order and stops at the first one absent. On success every field refers to a view
 * inside the given tree; otherwise it throws NullPointerException with the view's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordeza.bijiben.R;
import com.calvilia.common.widget.roundview.XRoundConstraintLayout;

public final class ItemCepinDetailBinding implements ViewBinding {
  @NonNull
  private final XRoundConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout flScore;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivPlayback;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhonetic;

  @NonNull
  public final TextView tvScore;

  /**
   * The constructor is private, so bind is the only path to an instance and the non-null checks
   * there cannot be bypassed.
   */
  private ItemCepinDetailBinding(@NonNull XRoundConstraintLayout rootView,
      @NonNull ConstraintLayout flScore, @NonNull ImageView ivAudio, @NonNull ImageView ivPlayback,
      @NonNull TextView tvName, @NonNull TextView tvPhonetic, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.flScore = flScore;
    this.ivAudio = ivAudio;
    this.ivPlayback = ivPlayback;
    this.tvName = tvName;
    this.tvPhonetic = tvPhonetic;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public XRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCepinDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCepinDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than by the inflater, so bind
    // always receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.item_cepin_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCepinDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Example: if fl_score is found but iv_audio is not, the break happens at iv_audio. The four
    // remaining lookups never run, and the message reports iv_audio.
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

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phonetic;
      TextView tvPhonetic = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonetic == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // The root is cast to XRoundConstraintLayout, so binding a view tree whose root has another
      // type throws ClassCastException here.
      return new ItemCepinDetailBinding((XRoundConstraintLayout) rootView, flScore, ivAudio,
          ivPlayback, tvName, tvPhonetic, tvScore);
    }
    // Reached only through a break, so id is always the last id assigned before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
