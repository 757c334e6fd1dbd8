/*
 * Inflates or binds popup_jiucuo_sub, a LinearLayout root with one required RecyclerView,
 * recycler_color, exposed as recyclerColor. inflate passes the new root to bind, which throws if
 * the RecyclerView is absent and otherwise wraps both views.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordeza.bijiben.R;

public final class PopupJiucuoSubBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerColor;

    private PopupJiucuoSubBinding(@NonNull LinearLayout rootView,
        @NonNull RecyclerView recyclerColor) {
      this.rootView = rootView;
      this.recyclerColor = recyclerColor;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static PopupJiucuoSubBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupJiucuoSubBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so the LinearLayout itself is returned. A null parent is allowed
      // only when attachToParent is false, since addView is called on it.
      View root = inflater.inflate(R.layout.popup_jiucuo_sub, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static PopupJiucuoSubBinding bind(@NonNull View rootView) {
      // Stops at the first missing view and reports its id.
      int id;
      missingId: {
        // With a single lookup, the missing-id path can only ever name recycler_color.
        id = R.id.recycler_color;
        RecyclerView recyclerColor = ViewBindings.findChildViewById(rootView, id);
        if (recyclerColor == null) {
          break missingId;
        }

        // The LinearLayout cast comes after the lookup, so a missing RecyclerView is reported even
        // when the root has another type.
        return new PopupJiucuoSubBinding((LinearLayout) rootView, recyclerColor);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
