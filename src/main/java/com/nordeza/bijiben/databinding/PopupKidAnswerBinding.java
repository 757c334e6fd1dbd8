/*
 * Inflates or binds popup_kid_answer and keeps typed references to its ConstraintLayout root, a
 * plain View, an ImageView and a TextView. bind looks up iv_kid_pinyin, ivbg and tv_kid_pinyin in
 * that order and throws on the first absent id, so any returned instance has all three set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordeza.bijiben.R;

public final class PopupKidAnswerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed only as View, so any view class carrying id iv_kid_pinyin is accepted. Callers need a
     * cast to use anything beyond View methods.
     */
    @NonNull
    public final View ivKidPinyin;

    @NonNull
    public final ImageView ivbg;

    @NonNull
    public final TextView tvKidPinyin;

    private PopupKidAnswerBinding(@NonNull ConstraintLayout rootView,
        @NonNull View ivKidPinyin, @NonNull ImageView ivbg, @NonNull TextView tvKidPinyin) {
      this.rootView = rootView;
      this.ivKidPinyin = ivKidPinyin;
      this.ivbg = ivbg;
      this.tvKidPinyin = tvKidPinyin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static PopupKidAnswerBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupKidAnswerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater returns the new ConstraintLayout because attachToRoot is false. parent must
      // be non-null when attachToParent is true.
      View root = inflater.inflate(R.layout.popup_kid_answer, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static PopupKidAnswerBinding bind(@NonNull View rootView) {
      // Stops at the first missing view and reports its id.
      int id;
      missingId: {
        id = R.id.iv_kid_pinyin;
        View ivKidPinyin = ViewBindings.findChildViewById(rootView, id);
        if (ivKidPinyin == null) {
          break missingId;
        }

        id = R.id.ivbg;
        ImageView ivbg = ViewBindings.findChildViewById(rootView, id);
        if (ivbg == null) {
          break missingId;
        }

        id = R.id.tv_kid_pinyin;
        TextView tvKidPinyin = ViewBindings.findChildViewById(rootView, id);
        if (tvKidPinyin == null) {
          break missingId;
        }

        // The ConstraintLayout cast runs last, so a wrong root type surfaces only after all three
        // children were found.
        return new PopupKidAnswerBinding((ConstraintLayout) rootView, ivKidPinyin, ivbg,
            tvKidPinyin);
      }
      // If ivbg is missing, id holds R.id.ivbg, tv_kid_pinyin is never searched, and the message
      // names ivbg.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
