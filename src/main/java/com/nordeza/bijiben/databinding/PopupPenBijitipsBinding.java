/*
 * Gives typed access to the six required child views of layout popup_pen_bijitips under a
 * ConstraintLayout root. Both inflate overloads build the tree and route the root through bind,
 * which looks up each id in turn. It either returns a fully filled object or throws with the name
 * of the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordeza.bijiben.R;

/**
 * 笔记提示弹窗
 */
public final class PopupPenBijitipsBinding implements ViewBinding {
  /**
   * bind casts the supplied view to ConstraintLayout, so it must be the root of this layout or one
   * of the same type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPopupDeleted;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final TextView textBack;

  @NonNull
  public final TextView textConnect;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textTitle;

  /**
   * Only bind calls this, after it has found each child, which keeps every field non-null.
   */
  private PopupPenBijitipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPopupDeleted, @NonNull LinearLayout linearContent,
      @NonNull TextView textBack, @NonNull TextView textConnect, @NonNull TextView textInfo,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.ivPopupDeleted = ivPopupDeleted;
    this.linearContent = linearContent;
    this.textBack = textBack;
    this.textConnect = textConnect;
    this.textInfo = textInfo;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPenBijitipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPenBijitipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only supplies layout params; inflating with true would
    // return the parent instead of the root that bind needs.
    View root = inflater.inflate(R.layout.popup_pen_bijitips, parent, false);
    // Needs a non-null parent when the flag is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPenBijitipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. For example, if iv_popup_deleted and
      // linear_content are found but text_back is not, id is left at text_back and that name
      // appears in the exception.
      id = R.id.iv_popup_deleted;
      ImageView ivPopupDeleted = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupDeleted == null) {
        break missingId;
      }

      id = R.id.linear_content;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      id = R.id.text_back;
      TextView textBack = ViewBindings.findChildViewById(rootView, id);
      if (textBack == null) {
        break missingId;
      }

      id = R.id.text_connect;
      TextView textConnect = ViewBindings.findChildViewById(rootView, id);
      if (textConnect == null) {
        break missingId;
      }

      id = R.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all six views were found.
      return new PopupPenBijitipsBinding((ConstraintLayout) rootView, ivPopupDeleted, linearContent,
          textBack, textConnect, textInfo, textTitle);
    }
    // The id holds whichever lookup failed last before leaving the block, and getResourceName
    // turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
