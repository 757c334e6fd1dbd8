/*
 * Wraps the dialog_cepin_start layout in typed, non-null fields: a FrameLayout root with two
 * XRoundTextView buttons, two image views and one title text. Callers normally go through inflate,
 * which builds the view tree and hands its root to bind. bind can also be called directly on a
 * tree inflated elsewhere. bind looks up each child by id in a fixed order and either returns a
 * complete binding or throws, so a partly filled instance never escapes.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordeza.bijiben.R;
import com.calvilia.common.widget.roundview.XRoundTextView;

public final class DialogCepinStartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final XRoundTextView btnCepinRecord;

  @NonNull
  public final XRoundTextView btnCepinStart;

  @NonNull
  public final AppCompatImageView ivCepinClose;

  @NonNull
  public final AppCompatImageView ivCepinStartTitle;

  @NonNull
  public final AppCompatTextView tvCepinStartTitle;

  /**
   * Private, so every instance comes from bind, which has already null-checked each argument
   * before passing it here.
   */
  private DialogCepinStartBinding(@NonNull FrameLayout rootView,
      @NonNull XRoundTextView btnCepinRecord, @NonNull XRoundTextView btnCepinStart,
      @NonNull AppCompatImageView ivCepinClose, @NonNull AppCompatImageView ivCepinStartTitle,
      @NonNull AppCompatTextView tvCepinStartTitle) {
    this.rootView = rootView;
    this.btnCepinRecord = btnCepinRecord;
    this.btnCepinStart = btnCepinStart;
    this.ivCepinClose = ivCepinClose;
    this.ivCepinStartTitle = ivCepinStartTitle;
    this.tvCepinStartTitle = tvCepinStartTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCepinStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCepinStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params of the parent's type.
    // Attaching is done by hand afterwards, so both inflate variants end in the same bind call. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_cepin_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCepinStartBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so when a lookup breaks out of the block, the code below
    // reports the view that was actually missing.
    int id;
    missingId: {
      id = R.id.btn_cepin_record;
      XRoundTextView btnCepinRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnCepinRecord == null) {
        break missingId;
      }

      id = R.id.btn_cepin_start;
      XRoundTextView btnCepinStart = ViewBindings.findChildViewById(rootView, id);
      if (btnCepinStart == null) {
        break missingId;
      }

      id = R.id.iv_cepin_close;
      AppCompatImageView ivCepinClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCepinClose == null) {
        break missingId;
      }

      id = R.id.iv_cepin_start_title;
      AppCompatImageView ivCepinStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivCepinStartTitle == null) {
        break missingId;
      }

      id = R.id.tv_cepin_start_title;
      AppCompatTextView tvCepinStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCepinStartTitle == null) {
        break missingId;
      }

      return new DialogCepinStartBinding((FrameLayout) rootView, btnCepinRecord, btnCepinStart,
          ivCepinClose, ivCepinStartTitle, tvCepinStartTitle);
    }
    // For example, if btn_cepin_record is found but btn_cepin_start is not, id is
    // R.id.btn_cepin_start here and the message ends with a name of the form
    // package:id/btn_cepin_start.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
