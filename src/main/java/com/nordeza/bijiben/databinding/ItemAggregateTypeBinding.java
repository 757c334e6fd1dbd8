/*
 * Wraps the item_aggregate_type layout: a LinearLayout root, also exposed as llItem, holding a
 * title text view and a selection marker view. inflate builds the view tree and passes it to bind.
 * bind checks the two child ids in a fixed order and constructs the binding only if both exist.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordeza.bijiben.R;

public final class ItemAggregateTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvSubjectTitle;

  @NonNull
  public final View viewSelect;

  /**
   * Only bind calls this, and only after every view has been resolved. rootView and llItem receive
   * the same object.
   */
  private ItemAggregateTypeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llItem,
      @NonNull TextView tvSubjectTitle, @NonNull View viewSelect) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.tvSubjectTitle = tvSubjectTitle;
    this.viewSelect = viewSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAggregateTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAggregateTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_aggregate_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAggregateTypeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is taken directly with a cast instead of an id lookup, since the child search
      // never matches the root view itself.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.tv_subject_title;
      TextView tvSubjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectTitle == null) {
        // tv_subject_title is checked before view_select, so if both are absent the message names
        // tv_subject_title.
        break missingId;
      }

      id = R.id.view_select;
      View viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      return new ItemAggregateTypeBinding((LinearLayout) rootView, llItem, tvSubjectTitle,
          viewSelect);
    }
    // The exception message joins the fixed prefix with the resolved resource name of the failing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
