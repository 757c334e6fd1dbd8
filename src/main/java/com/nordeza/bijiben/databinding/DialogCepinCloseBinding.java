/*
 * bind looks up each required child by id under the root. It fails with a NullPointerException
 * that names the first id it cannot find. inflate only inflates dialog_cepin_close and hands the
 * root to bind. This is a view binding, so DataBinderMapperImpl does not list this layout and no
 * tag is checked.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordeza.bijiben.R;
import com.calvilia.common.widget.roundview.XRoundTextView;

/**
 * Holds the views of dialog_cepin_close, the "quit the test?" question with its two buttons.
 */
public final class DialogCepinCloseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final XRoundTextView btnCepinContinue;

  @NonNull
  public final XRoundTextView btnCepinExit;

  @NonNull
  public final AppCompatTextView tvCepinTitle;

  private DialogCepinCloseBinding(@NonNull FrameLayout rootView,
      @NonNull XRoundTextView btnCepinContinue, @NonNull XRoundTextView btnCepinExit, @NonNull AppCompatTextView tvCepinTitle) {
    this.rootView = rootView;
    this.btnCepinContinue = btnCepinContinue;
    this.btnCepinExit = btnCepinExit;
    this.tvCepinTitle = tvCepinTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCepinCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCepinCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root while still using parent
    // for its LayoutParams; the root is added by hand below. attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_cepin_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCepinCloseBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.btn_cepin_continue;
      XRoundTextView btnCepinContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnCepinContinue == null) {
        break missingId;
      }

      id = R.id.btn_cepin_exit;
      XRoundTextView btnCepinExit = ViewBindings.findChildViewById(rootView, id);
      if (btnCepinExit == null) {
        break missingId;
      }

      id = R.id.tv_cepin_title;
      AppCompatTextView tvCepinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCepinTitle == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogCepinCloseBinding((FrameLayout) rootView, btnCepinContinue, btnCepinExit, tvCepinTitle);
    }
    // getResourceName gives the full package:type/entry name, e.g. one ending in id/btn_cepin_exit
    // when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
