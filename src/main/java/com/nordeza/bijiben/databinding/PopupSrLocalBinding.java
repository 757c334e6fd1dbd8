/*
 * Gives typed access to two required TextView children, image_edit and image_remove, under a
 * LinearLayout root of layout popup_sr_local. Inflation routes through bind, which returns the
 * object or throws with the name of the first missing id.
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

/**
 * 编辑删除弹窗
 */
public final class PopupSrLocalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imageEdit;

  @NonNull
  public final TextView imageRemove;

  /**
   * Private; instances come only from bind, after both lookups have succeeded.
   */
  private PopupSrLocalBinding(@NonNull LinearLayout rootView, @NonNull TextView imageEdit,
      @NonNull TextView imageRemove) {
    this.rootView = rootView;
    this.imageEdit = imageEdit;
    this.imageRemove = imageRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSrLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSrLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, so bind always gets the layout's root, not the
    // parent.
    View root = inflater.inflate(R.layout.popup_sr_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSrLocalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Although the names say image, both ids are read as TextView; a view of another type under
      // either id fails with ClassCastException at the assignment.
      id = R.id.image_edit;
      TextView imageEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageEdit == null) {
        break missingId;
      }

      id = R.id.image_remove;
      TextView imageRemove = ViewBindings.findChildViewById(rootView, id);
      if (imageRemove == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new PopupSrLocalBinding((LinearLayout) rootView, imageEdit, imageRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
