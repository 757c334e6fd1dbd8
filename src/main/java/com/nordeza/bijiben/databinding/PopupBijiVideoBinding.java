/*
 * Inflates or binds popup_biji_video and keeps typed references to its ConstraintLayout root and
 * to an ImageView, a RecyclerView and a TextView inside it. Both inflate overloads feed bind,
 * which looks the three children up in the order iv_popup_deleted, recyclerChange, text_title and
 * throws on the first one absent. The RecyclerView is handed out as found; this class sets no
 * adapter or layout manager on it.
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

public final class PopupBijiVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivPopupDeleted;

    @NonNull
    public final RecyclerView recyclerChange;

    @NonNull
    public final TextView textTitle;

    private PopupBijiVideoBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageView ivPopupDeleted, @NonNull RecyclerView recyclerChange,
        @NonNull TextView textTitle) {
      this.rootView = rootView;
      this.ivPopupDeleted = ivPopupDeleted;
      this.recyclerChange = recyclerChange;
      this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static PopupBijiVideoBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupBijiVideoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false keeps root as the ConstraintLayout rather than the
      // parent. Attaching happens below and requires a non-null parent.
      View root = inflater.inflate(R.layout.popup_biji_video, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static PopupBijiVideoBinding bind(@NonNull View rootView) {
      // Stops at the first missing view and reports its id.
      int id;
      missingId: {
        id = R.id.iv_popup_deleted;
        ImageView ivPopupDeleted = ViewBindings.findChildViewById(rootView, id);
        if (ivPopupDeleted == null) {
          break missingId;
        }

        id = R.id.recyclerChange;
        // findChildViewById casts its result to the declared type at this assignment. A view with
        // id recyclerChange that is not a RecyclerView throws ClassCastException here rather than
        // reaching the missing-id message.
        RecyclerView recyclerChange = ViewBindings.findChildViewById(rootView, id);
        if (recyclerChange == null) {
          break missingId;
        }

        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
          break missingId;
        }

        return new PopupBijiVideoBinding((ConstraintLayout) rootView, ivPopupDeleted,
            recyclerChange, textTitle);
      }
      // The message carries the resource name of the failed id, such as iv_popup_deleted or
      // text_title, not the field names ivPopupDeleted or textTitle.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
