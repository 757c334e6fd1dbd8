/*
 * Inflates or binds the item_expandable_lv0 layout, whose FrameLayout root is also exposed as
 * frameLevel, and keeps typed references to an ImageView and a TextView found beneath it. Both
 * inflate overloads end in bind, which throws unless every required child is present, so a
 * returned instance has no null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordeza.bijiben.R;

public final class ItemExpandableLv0Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout frameLevel;

    @NonNull
    public final ImageView imageArrow0;

    @NonNull
    public final TextView textLeve0Title;

    private ItemExpandableLv0Binding(@NonNull FrameLayout rootView,
        @NonNull FrameLayout frameLevel, @NonNull ImageView imageArrow0,
        @NonNull TextView textLeve0Title) {
      this.rootView = rootView;
      this.frameLevel = frameLevel;
      this.imageArrow0 = imageArrow0;
      this.textLeve0Title = textLeve0Title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ItemExpandableLv0Binding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemExpandableLv0Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so the returned view is the inflated FrameLayout itself, not the
      // parent. Attaching, when asked for, is done by hand below and needs a non-null parent.
      View root = inflater.inflate(R.layout.item_expandable_lv0, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemExpandableLv0Binding bind(@NonNull View rootView) {
      // Stops at the first missing view and reports its id.
      int id;
      missingId: {
        // The root doubles as frameLevel, so no lookup is made for it, and frameLevel and
        // getRoot() return the same object. A root that is not a FrameLayout throws
        // ClassCastException before any child is searched.
        FrameLayout frameLevel = (FrameLayout) rootView;

        id = R.id.imageArrow0;
        ImageView imageArrow0 = ViewBindings.findChildViewById(rootView, id);
        if (imageArrow0 == null) {
          break missingId;
        }

        id = R.id.textLeve0Title;
        TextView textLeve0Title = ViewBindings.findChildViewById(rootView, id);
        if (textLeve0Title == null) {
          break missingId;
        }

        return new ItemExpandableLv0Binding((FrameLayout) rootView, frameLevel, imageArrow0,
            textLeve0Title);
      }
      // id holds whichever lookup failed. With imageArrow0 missing, the message names imageArrow0
      // and textLeve0Title is not searched.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
