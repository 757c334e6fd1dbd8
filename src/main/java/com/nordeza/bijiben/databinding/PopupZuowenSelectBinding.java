/*
 * Gives typed access to the three required children of layout popup_zuowen_select, whose root is a
 * FrameLayout. Inflation goes through bind, which either returns the filled object or throws,
 * naming the first missing id.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordeza.bijiben.R;

/**
 * 作文选择弹窗
 */
public final class PopupZuowenSelectBinding implements ViewBinding {
  /**
   * bind casts the given root to FrameLayout, so another root type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerColor;

  @NonNull
  public final TextView textClose;

  /**
   * Typed as plain View, so any view with the view id satisfies the lookup; only its presence is
   * checked.
   */
  @NonNull
  public final View view;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private PopupZuowenSelectBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerColor, @NonNull TextView textClose, @NonNull View view) {
    this.rootView = rootView;
    this.recyclerColor = recyclerColor;
    this.textClose = textClose;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupZuowenSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupZuowenSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, so bind gets the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.popup_zuowen_select, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupZuowenSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run recycler_color, then textClose, then view; for example, if only view is
      // missing, id ends at view and that name appears in the exception.
      id = R.id.recycler_color;
      RecyclerView recyclerColor = ViewBindings.findChildViewById(rootView, id);
      if (recyclerColor == null) {
        break missingId;
      }

      id = R.id.textClose;
      TextView textClose = ViewBindings.findChildViewById(rootView, id);
      if (textClose == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all three views were found.
      return new PopupZuowenSelectBinding((FrameLayout) rootView, recyclerColor, textClose, view);
    }
    // Resolves the failing id into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
