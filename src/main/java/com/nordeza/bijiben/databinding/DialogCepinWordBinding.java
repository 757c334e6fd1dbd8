/*
 * Gives typed access to the ten required child views of the dialog_cepin_word layout under its
 * FrameLayout root. These include two FrameLayouts, a GKAudio view, a GkCircleProgressView, a
 * HorizontalScrollView and three text views. inflate builds the tree and passes its root to bind,
 * which checks each id in the order shown and only then calls the private constructor. A missing
 * view becomes a NullPointerException naming its resource. A root that is not a FrameLayout
 * becomes a ClassCastException at the final cast.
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

public final class DialogCepinWordBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, the single method the ViewBinding interface
   * asks for.
   */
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

  private DialogCepinWordBinding(@NonNull FrameLayout rootView,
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
  public static DialogCepinWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCepinWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards makes the returned view the
    // layout's own FrameLayout rather than the parent. bind relies on that for its cast. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_cepin_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCepinWordBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path after it.
    // Reaching the return inside means all ten views were found.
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
      // findChildViewById searches the root's children, not the root itself. Its generic result is
      // cast to the declared type at this assignment, so a view of another class under this id
      // throws ClassCastException instead of being reported as missing.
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

      return new DialogCepinWordBinding((FrameLayout) rootView, flCepinRecord, flCepinYuansheng,
          gkaudio, ivAudio, ivCepinClose, progress2, scrollview, tvCurrentNumber, tvSense, tvWord);
    }
    // getResourceName turns the failing id back into its package:type/entry name for the message.
    // For an id the resources do not know, it throws Resources.NotFoundException instead of
    // reaching the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
