/*
 * Inflates or binds item_zuowen_select, whose RelativeLayout root is also exposed as relativeItem,
 * along with a TextView and an ImageView found beneath it. inflate always ends in bind, which
 * returns only when both children exist. Otherwise it throws, naming the first absent id.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordeza.bijiben.R;

public final class ItemZuowenSelectBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView itemColor;

    @NonNull
    public final ImageView itemSelect;

    @NonNull
    public final RelativeLayout relativeItem;

    private ItemZuowenSelectBinding(@NonNull RelativeLayout rootView,
        @NonNull TextView itemColor, @NonNull ImageView itemSelect,
        @NonNull RelativeLayout relativeItem) {
      this.rootView = rootView;
      this.itemColor = itemColor;
      this.itemSelect = itemSelect;
      this.relativeItem = relativeItem;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ItemZuowenSelectBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemZuowenSelectBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot false makes the inflater return the RelativeLayout root instead of the
      // parent. The parent, if attaching, must be non-null for addView.
      View root = inflater.inflate(R.layout.item_zuowen_select, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemZuowenSelectBinding bind(@NonNull View rootView) {
      // Stops at the first missing view and reports its id.
      int id;
      missingId: {
        id = R.id.itemColor;
        TextView itemColor = ViewBindings.findChildViewById(rootView, id);
        if (itemColor == null) {
          break missingId;
        }

        id = R.id.itemSelect;
        ImageView itemSelect = ViewBindings.findChildViewById(rootView, id);
        if (itemSelect == null) {
          break missingId;
        }

        // Unlike the children, relativeItem is the root itself, taken after the lookups, so
        // relativeItem and getRoot() are one object. A root that is not a RelativeLayout throws
        // ClassCastException only once both children have been found.
        RelativeLayout relativeItem = (RelativeLayout) rootView;

        return new ItemZuowenSelectBinding((RelativeLayout) rootView, itemColor, itemSelect,
            relativeItem);
      }
      // Example: a missing itemColor leaves id at R.id.itemColor, so itemSelect is never searched
      // and the message names itemColor.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
