/*
 * Wraps the ten required children of the dialog_cepin_sentence layout in one object with typed
 * final fields. inflate inflates the layout and passes the root to bind, which can also be called
 * on its own with an existing root. bind checks every child in turn under that root and constructs
 * the binding only if all ten are present; otherwise it throws with the name of the first missing
 * id. Several ids here, such as gkaudio, iv_cepin_close and fl_cepin_record, also appear in the
 * other dialog bindings. Each lookup searches only this root, so those shared ids do not clash.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordeza.bijiben.R;
import com.nordeza.bijiben.weight.GkCircleProgressView;
import com.nordeza.common.widget.GKAudio;

public final class DialogCepinSentenceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCepinRecord;

  @NonNull
  public final FrameLayout flCepinYuansheng;

  @NonNull
  public final GKAudio gkaudio;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final AppCompatImageView ivCepinClose;

  @NonNull
  public final GkCircleProgressView progress2;

  @NonNull
  public final HorizontalScrollView scrollview;

  @NonNull
  public final TextView tvCurrentNumber;

  @NonNull
  public final TextView tvSense;

  @NonNull
  public final TextView tvWord;

  /**
   * Three FrameLayout-typed parameters (the root and two children) and three TextView parameters
   * share a type, so swapping two of them in the call from bind would still compile but bind the
   * wrong view. The argument order in bind must follow this list.
   */
  private DialogCepinSentenceBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCepinRecord, @NonNull FrameLayout flCepinYuansheng,
      @NonNull GKAudio gkaudio, @NonNull ImageView ivAudio,
      @NonNull AppCompatImageView ivCepinClose, @NonNull GkCircleProgressView progress2,
      @NonNull HorizontalScrollView scrollview, @NonNull TextView tvCurrentNumber,
      @NonNull TextView tvSense, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.flCepinRecord = flCepinRecord;
    this.flCepinYuansheng = flCepinYuansheng;
    this.gkaudio = gkaudio;
    this.ivAudio = ivAudio;
    this.ivCepinClose = ivCepinClose;
    this.progress2 = progress2;
    this.scrollview = scrollview;
    this.tvCurrentNumber = tvCurrentNumber;
    this.tvSense = tvSense;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCepinSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCepinSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, then attaches by hand when attachToParent is true. A
    // caller passing true must supply a non-null parent.
    View root = inflater.inflate(R.layout.dialog_cepin_sentence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCepinSentenceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Ten lookups, each paired with a null check that jumps to the error path below; the block
    // completes normally only by returning the new binding.
    missingId: {
      id = R.id.fl_cepin_record;
      FrameLayout flCepinRecord = ViewBindings.findChildViewById(rootView, id);
      if (flCepinRecord == null) {
        break missingId;
      }

      id = R.id.fl_cepin_yuansheng;
      FrameLayout flCepinYuansheng = ViewBindings.findChildViewById(rootView, id);
      if (flCepinYuansheng == null) {
        break missingId;
      }

      id = R.id.gkaudio;
      GKAudio gkaudio = ViewBindings.findChildViewById(rootView, id);
      if (gkaudio == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_cepin_close;
      AppCompatImageView ivCepinClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCepinClose == null) {
        break missingId;
      }

      id = R.id.progress_2;
      // findChildViewById takes its result type from the variable it is assigned to. If the layout
      // holds a view of another class under progress_2, this line throws ClassCastException
      // instead of finding null.
      GkCircleProgressView progress2 = ViewBindings.findChildViewById(rootView, id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.scrollview;
      HorizontalScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tv_current_number;
      TextView tvCurrentNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentNumber == null) {
        break missingId;
      }

      id = R.id.tv_sense;
      TextView tvSense = ViewBindings.findChildViewById(rootView, id);
      if (tvSense == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast assumes the layout's top view is a
      // FrameLayout.
      return new DialogCepinSentenceBinding((FrameLayout) rootView, flCepinRecord, flCepinYuansheng,
          gkaudio, ivAudio, ivCepinClose, progress2, scrollview, tvCurrentNumber, tvSense, tvWord);
    }
    // id still holds the last id tried, which is the one that failed, because each lookup sets it
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
