/*
 * Inflates or binds item_knowledge_sub, a LinearLayout root holding a TextView and an ImageView,
 * and keeps typed references to them. Both inflate overloads pass the new root to bind. bind looks
 * up itemColor, then itemSelect, and throws if either is absent, so any instance it returns has
 * both fields set.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordeza.bijiben.R;

public final class ItemKnowledgeSubBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemColor;

    @NonNull
    public final ImageView itemSelect;

    private ItemKnowledgeSubBinding(@NonNull LinearLayout rootView,
        @NonNull TextView itemColor, @NonNull ImageView itemSelect) {
      this.rootView = rootView;
      this.itemColor = itemColor;
      this.itemSelect = itemSelect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ItemKnowledgeSubBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemKnowledgeSubBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // parent, when given, only supplies layout params because attachToRoot is false.
      // attachToParent true with a null parent fails at addView.
      View root = inflater.inflate(R.layout.item_knowledge_sub, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemKnowledgeSubBinding bind(@NonNull View rootView) {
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

        // The root is cast to LinearLayout only after both children are found, so a missing child
        // is reported before a wrong root type would be.
        return new ItemKnowledgeSubBinding((LinearLayout) rootView, itemColor, itemSelect);
      }
      // With itemColor present but itemSelect absent, id is R.id.itemSelect here and the message
      // names it.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
