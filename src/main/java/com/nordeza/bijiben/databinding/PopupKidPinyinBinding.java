/*
 * Inflates or binds popup_kid_pinyin and keeps typed references to its ConstraintLayout root, an
 * XRoundImageView and an AppCompatImageView. inflate hands the new root to bind, which finds
 * iv_kid_pinyin, then ivbg, and throws on the first one missing.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordeza.bijiben.R;
import com.calvilia.common.widget.roundview.XRoundImageView;

public final class PopupKidPinyinBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final XRoundImageView ivKidPinyin;

    @NonNull
    public final AppCompatImageView ivbg;

    private PopupKidPinyinBinding(@NonNull ConstraintLayout rootView,
        @NonNull XRoundImageView ivKidPinyin, @NonNull AppCompatImageView ivbg) {
      this.rootView = rootView;
      this.ivKidPinyin = ivKidPinyin;
      this.ivbg = ivbg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static PopupKidPinyinBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupKidPinyinBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot false keeps root as the inflated ConstraintLayout instead of the parent.
      // Attaching below needs a non-null parent.
      View root = inflater.inflate(R.layout.popup_kid_pinyin, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static PopupKidPinyinBinding bind(@NonNull View rootView) {
      // Stops at the first missing view and reports its id.
      int id;
      missingId: {
        id = R.id.iv_kid_pinyin;
        // The lookup result is cast to XRoundImageView at this assignment. A view with this id of
        // another class throws ClassCastException instead of the missing-id message.
        XRoundImageView ivKidPinyin = ViewBindings.findChildViewById(rootView, id);
        if (ivKidPinyin == null) {
          break missingId;
        }

        id = R.id.ivbg;
        AppCompatImageView ivbg = ViewBindings.findChildViewById(rootView, id);
        if (ivbg == null) {
          break missingId;
        }

        return new PopupKidPinyinBinding((ConstraintLayout) rootView, ivKidPinyin, ivbg);
      }
      // With iv_kid_pinyin found and ivbg absent, id is R.id.ivbg and the message names ivbg.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
