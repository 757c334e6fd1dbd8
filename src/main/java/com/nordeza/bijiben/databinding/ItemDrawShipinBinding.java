/*
 * Inflates or binds the item_draw_shipin layout and keeps typed references to its ConstraintLayout
 * root, one ImageView and two TextViews. Both inflate overloads end in bind. bind looks each child
 * up by id in a fixed order and throws on the first one absent, so any instance it returns has
 * every field set. Callers hold the instance and read its final fields instead of searching the
 * view tree again.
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

public final class ItemDrawShipinBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageBijiShipin;

    @NonNull
    public final TextView textBookName;

    @NonNull
    public final TextView textSectionName;

    private ItemDrawShipinBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageView imageBijiShipin, @NonNull TextView textBookName,
        @NonNull TextView textSectionName) {
      this.rootView = rootView;
      this.imageBijiShipin = imageBijiShipin;
      this.textBookName = textBookName;
      this.textSectionName = textSectionName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ItemDrawShipinBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDrawShipinBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot stays false even when attaching, because inflating with true returns the
      // parent rather than the new root, and bind needs the root. Passing parent still gives the
      // root layout params suited to that parent.
      View root = inflater.inflate(R.layout.item_draw_shipin, parent, false);
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemDrawShipinBinding bind(@NonNull View rootView) {
      // Stops at the first missing view and reports its id.
      int id;
      missingId: {
        id = R.id.imageBijiShipin;
        ImageView imageBijiShipin = ViewBindings.findChildViewById(rootView, id);
        if (imageBijiShipin == null) {
          break missingId;
        }

        id = R.id.textBookName;
        TextView textBookName = ViewBindings.findChildViewById(rootView, id);
        if (textBookName == null) {
          break missingId;
        }

        id = R.id.textSectionName;
        TextView textSectionName = ViewBindings.findChildViewById(rootView, id);
        if (textSectionName == null) {
          break missingId;
        }

        // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
        // ClassCastException here, after all three children were found.
        return new ItemDrawShipinBinding((ConstraintLayout) rootView, imageBijiShipin,
            textBookName, textSectionName);
      }
      // Reached only through a break, with id still holding the lookup that failed. For example,
      // if imageBijiShipin is found but textBookName is not, the message names textBookName and
      // textSectionName is never searched.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
