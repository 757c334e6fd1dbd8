/*
 * Gives typed access to the seven required child views of layout popup_zuowen_biji, which has a
 * ConstraintLayout root. The two inflate overloads inflate the layout and pass its root on to
 * bind; callers that already hold the root may call bind themselves. bind searches for each id in
 * a fixed order and returns a fully filled object, or throws on the first id it cannot find.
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
 * 作文笔记
 */
public final class PopupZuowenBijiBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, since bind casts the view it is given to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is non-null once constructed, because bind aborts before construction
   * when any lookup comes back empty.
   */
  @NonNull
  public final ImageView ivPopupDeleted;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final TextView textClear;

  @NonNull
  public final TextView textClose;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textPreview;

  @NonNull
  public final TextView textTitle;

  /**
   * Private; bind is the only caller and has already checked each argument.
   */
  private PopupZuowenBijiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPopupDeleted, @NonNull LinearLayout linearContent,
      @NonNull TextView textClear, @NonNull TextView textClose, @NonNull TextView textInfo,
      @NonNull TextView textPreview, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.ivPopupDeleted = ivPopupDeleted;
    this.linearContent = linearContent;
    this.textClear = textClear;
    this.textClose = textClose;
    this.textInfo = textInfo;
    this.textPreview = textPreview;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupZuowenBijiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupZuowenBijiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the call returns the layout's own root, while a given parent still shapes
    // its layout params.
    View root = inflater.inflate(R.layout.popup_zuowen_biji, parent, false);
    // Callers passing true must also pass a parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupZuowenBijiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if the first four ids are found but text_info
      // is not, id stays at text_info, the message names it, and text_preview and text_title are
      // not searched.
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

      id = R.id.text_clear;
      TextView textClear = ViewBindings.findChildViewById(rootView, id);
      if (textClear == null) {
        break missingId;
      }

      id = R.id.text_close;
      TextView textClose = ViewBindings.findChildViewById(rootView, id);
      if (textClose == null) {
        break missingId;
      }

      id = R.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.text_preview;
      TextView textPreview = ViewBindings.findChildViewById(rootView, id);
      if (textPreview == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups have returned a view.
      return new PopupZuowenBijiBinding((ConstraintLayout) rootView, ivPopupDeleted, linearContent,
          textClear, textClose, textInfo, textPreview, textTitle);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
