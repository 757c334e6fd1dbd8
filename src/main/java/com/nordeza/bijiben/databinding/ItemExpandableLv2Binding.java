/*
 * Inflates or binds the item_expandable_lv2 layout, exposing its FrameLayout root as both
 * getRoot() and frameLevel, plus an ImageView and a TextView under it. Unlike the lv0 and lv1
 * bindings, the image child is imageIcon rather than imageArrow0, while the text id is still
 * textLeve0Title. bind throws on the first missing child, so any returned instance has all fields
 * set.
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

public final class ItemExpandableLv2Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout frameLevel;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final TextView textLeve0Title;

    private ItemExpandableLv2Binding(@NonNull FrameLayout rootView,
        @NonNull FrameLayout frameLevel, @NonNull ImageView imageIcon,
        @NonNull TextView textLeve0Title) {
      this.rootView = rootView;
      this.frameLevel = frameLevel;
      this.imageIcon = imageIcon;
      this.textLeve0Title = textLeve0Title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ItemExpandableLv2Binding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemExpandableLv2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false keeps root as the FrameLayout itself. A non-null parent
      // is needed only for layout params and for the addView call below.
      View root = inflater.inflate(R.layout.item_expandable_lv2, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemExpandableLv2Binding bind(@NonNull View rootView) {
      // Stops at the first missing view and reports its id.
      int id;
      missingId: {
        // No lookup is done for frameLevel: it is the root cast to FrameLayout, so it and
        // getRoot() are the same view.
        FrameLayout frameLevel = (FrameLayout) rootView;

        id = R.id.imageIcon;
        ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
        if (imageIcon == null) {
          break missingId;
        }

        id = R.id.textLeve0Title;
        TextView textLeve0Title = ViewBindings.findChildViewById(rootView, id);
        if (textLeve0Title == null) {
          break missingId;
        }

        return new ItemExpandableLv2Binding((FrameLayout) rootView, frameLevel, imageIcon,
            textLeve0Title);
      }
      // Example: a layout lacking imageIcon stops at the first check, leaving id at
      // R.id.imageIcon, and textLeve0Title is never looked up.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
