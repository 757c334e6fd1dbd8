/*
 * Wraps the item_correct_draw layout: a DrawOnlyView and a background ImageView under a
 * RelativeLayout root. inflate builds the tree and hands it to bind. bind resolves drawOnly and
 * then imageBg by id. It returns the binding only if both exist and otherwise throws
 * NullPointerException naming the missing id.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordeza.bijiben.R;
import com.nordeza.bijiben.weight.DrawOnlyView;

public final class ItemCorrectDrawBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DrawOnlyView drawOnly;

  @NonNull
  public final ImageView imageBg;

  private ItemCorrectDrawBinding(@NonNull RelativeLayout rootView, @NonNull DrawOnlyView drawOnly,
      @NonNull ImageView imageBg) {
    this.rootView = rootView;
    this.drawOnly = drawOnly;
    this.imageBg = imageBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCorrectDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCorrectDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root the parent's layout params.
    // Attachment, if requested, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_correct_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCorrectDrawBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The ids here are camel-case, so a failure message shows drawOnly or imageBg as written in
      // the layout.
      id = R.id.drawOnly;
      DrawOnlyView drawOnly = ViewBindings.findChildViewById(rootView, id);
      if (drawOnly == null) {
        break missingId;
      }

      id = R.id.imageBg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; otherwise ClassCastException is
      // thrown before construction.
      return new ItemCorrectDrawBinding((RelativeLayout) rootView, drawOnly, imageBg);
    }
    // id is still set to drawOnly or imageBg, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
