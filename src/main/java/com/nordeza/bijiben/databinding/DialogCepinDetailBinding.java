/*
 * Wraps the views of the dialog_cepin_detail layout in one object, so callers reach each required
 * child through a typed final field instead of looking it up again. Callers either use inflate,
 * which inflates the layout and hands its root to bind, or call bind directly on a root they
 * inflated themselves. bind finds all six children and builds the instance, or throws naming the
 * first child it could not find. The fields are set once in the private constructor and never
 * reassigned.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordeza.bijiben.R;
import com.nordeza.common.widget.GKAudio;
import com.calvilia.common.widget.cardview.XCardTextView;

public final class DialogCepinDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to FrameLayout, so a layout whose top view is
   * of another class fails with ClassCastException at construction.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final XCardTextView btnCepinOverall;

  @NonNull
  public final GKAudio gkaudio;

  @NonNull
  public final AppCompatImageView ivCepinClose;

  @NonNull
  public final XCardTextView labelOverall;

  @NonNull
  public final RecyclerView rvCepinDetail;

  @NonNull
  public final TextView tvCepinDetailTitle;

  /**
   * Each argument is a view already found under rootView, and the constructor only stores it, so
   * every public field stays non-null for the life of the binding.
   */
  private DialogCepinDetailBinding(@NonNull FrameLayout rootView,
      @NonNull XCardTextView btnCepinOverall, @NonNull GKAudio gkaudio,
      @NonNull AppCompatImageView ivCepinClose, @NonNull XCardTextView labelOverall,
      @NonNull RecyclerView rvCepinDetail, @NonNull TextView tvCepinDetailTitle) {
    this.rootView = rootView;
    this.btnCepinOverall = btnCepinOverall;
    this.gkaudio = gkaudio;
    this.ivCepinClose = ivCepinClose;
    this.labelOverall = labelOverall;
    this.rvCepinDetail = rvCepinDetail;
    this.tvCepinDetailTitle = tvCepinDetailTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCepinDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCepinDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to
    // parent without attaching the view. Attaching is done separately below, only when asked, so
    // attachToParent true needs a non-null parent to call addView on.
    View root = inflater.inflate(R.layout.dialog_cepin_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCepinDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is reassigned right before each lookup, so a break leaves it naming the view that failed.
    // For example, if btn_cepin_overall is found but gkaudio is not, the block exits with id equal
    // to R.id.gkaudio.
    missingId: {
      id = R.id.btn_cepin_overall;
      XCardTextView btnCepinOverall = ViewBindings.findChildViewById(rootView, id);
      if (btnCepinOverall == null) {
        break missingId;
      }

      id = R.id.gkaudio;
      GKAudio gkaudio = ViewBindings.findChildViewById(rootView, id);
      if (gkaudio == null) {
        break missingId;
      }

      id = R.id.iv_cepin_close;
      AppCompatImageView ivCepinClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCepinClose == null) {
        break missingId;
      }

      id = R.id.label_overall;
      XCardTextView labelOverall = ViewBindings.findChildViewById(rootView, id);
      if (labelOverall == null) {
        break missingId;
      }

      id = R.id.rv_cepin_detail;
      RecyclerView rvCepinDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvCepinDetail == null) {
        break missingId;
      }

      id = R.id.tv_cepin_detail_title;
      TextView tvCepinDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCepinDetailTitle == null) {
        break missingId;
      }

      return new DialogCepinDetailBinding((FrameLayout) rootView, btnCepinOverall, gkaudio,
          ivCepinClose, labelOverall, rvCepinDetail, tvCepinDetailTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
