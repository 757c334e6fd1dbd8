/*
 * Wraps the item_cepin_record layout: a score container, a record-type image and three text views
 * (time, title, score) under an XRoundConstraintLayout root. inflate creates the tree, optionally
 * attaches it, then delegates to bind. bind fetches each child by id inside a labeled block. It
 * returns the populated binding, or throws NullPointerException naming the first view not found.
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

public final class ItemCepinRecordBinding implements ViewBinding {
  @NonNull
  private final XRoundConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout flScore;

  @NonNull
  public final ImageView ivRecordType;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvRecordTitle;

  @NonNull
  public final TextView tvScore;

  /**
   * Fields are assigned once here and are final, so a binding always points at the same views for
   * its lifetime.
   */
  private ItemCepinRecordBinding(@NonNull XRoundConstraintLayout rootView,
      @NonNull ConstraintLayout flScore, @NonNull ImageView ivRecordType,
      @NonNull TextView tvRecordTime, @NonNull TextView tvRecordTitle, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.flScore = flScore;
    this.ivRecordType = ivRecordType;
    this.tvRecordTime = tvRecordTime;
    this.tvRecordTitle = tvRecordTitle;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public XRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCepinRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCepinRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation even when the view is not attached to it.
    View root = inflater.inflate(R.layout.item_cepin_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCepinRecordBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id already
    // holding the culprit. This avoids a separate flag or repeated throw statements.
    missingId: {
      id = R.id.fl_score;
      ConstraintLayout flScore = ViewBindings.findChildViewById(rootView, id);
      if (flScore == null) {
        break missingId;
      }

      id = R.id.iv_record_type;
      ImageView ivRecordType = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordType == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_record_title;
      TextView tvRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTitle == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // The cast requires the layout root to be an XRoundConstraintLayout; a different root type
      // throws ClassCastException instead of the missing-view error.
      return new ItemCepinRecordBinding((XRoundConstraintLayout) rootView, flScore, ivRecordType,
          tvRecordTime, tvRecordTitle, tvScore);
    }
    // If tv_record_time is absent, for example, the message ends with that id's package:id/name
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
