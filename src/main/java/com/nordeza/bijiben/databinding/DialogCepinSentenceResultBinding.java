/*
 * Wraps the 27 required children of the dialog_cepin_sentence_result layout in one object with
 * typed final fields. These include three ConstraintLayout groups, each paired with a progress
 * view, a value text and a title text, plus a further ConstraintLayout under fl_score, four
 * FrameLayouts counting the root, and a RecyclerView. inflate inflates the layout and passes the
 * root to bind. bind looks up every child under that root and either returns a binding whose
 * fields are all non-null or throws naming the first id it did not find. No state is shared
 * between instances; each binding only holds references into its own view tree.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordeza.bijiben.R;
import com.nordeza.bijiben.weight.GkCircleProgressView;
import com.nordeza.common.widget.GKAudio;
import com.calvilia.common.widget.roundview.XRoundTextView;
import com.calvilia.common.widget.roundview.XRoundView;

public final class DialogCepinSentenceResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final XRoundTextView btnCepinNext;

  @NonNull
  public final ConstraintLayout clFluency;

  @NonNull
  public final ConstraintLayout clIntegrity;

  @NonNull
  public final ConstraintLayout clPronounce;

  @NonNull
  public final FrameLayout flCepinPlayback;

  @NonNull
  public final FrameLayout flCepinRecord;

  @NonNull
  public final FrameLayout flCepinYuansheng;

  /**
   * Typed as ConstraintLayout, and bind assigns its lookup to that type, so the view with id
   * fl_score in the layout must be a ConstraintLayout or bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout flScore;

  @NonNull
  public final GKAudio gkaudio;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final AppCompatImageView ivCepinClose;

  @NonNull
  public final ImageView ivPlayback;

  /**
   * One of four GkCircleProgressView fields. progress2 comes from id progress_2, and the other
   * three come from progress_fluency, progress_integrity and progress_pronounce.
   */
  @NonNull
  public final GkCircleProgressView progress2;

  @NonNull
  public final GkCircleProgressView progressFluency;

  @NonNull
  public final GkCircleProgressView progressIntegrity;

  @NonNull
  public final GkCircleProgressView progressPronounce;

  @NonNull
  public final RecyclerView rvWord;

  @NonNull
  public final TextView tvCurrentNumber;

  @NonNull
  public final TextView tvFluency;

  @NonNull
  public final TextView tvFluencyTitle;

  @NonNull
  public final TextView tvIntegrity;

  @NonNull
  public final TextView tvIntegrityTitle;

  @NonNull
  public final TextView tvPronounce;

  @NonNull
  public final TextView tvPronounceTitle;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSense;

  @NonNull
  public final XRoundView vTop;

  /**
   * Many parameters share a type: seven TextViews, four GkCircleProgressViews, four
   * ConstraintLayouts and four FrameLayouts including the root. A reordered argument in bind would
   * compile and silently bind the wrong view, so bind's call must match this order exactly.
   */
  private DialogCepinSentenceResultBinding(@NonNull FrameLayout rootView,
      @NonNull XRoundTextView btnCepinNext, @NonNull ConstraintLayout clFluency,
      @NonNull ConstraintLayout clIntegrity, @NonNull ConstraintLayout clPronounce,
      @NonNull FrameLayout flCepinPlayback, @NonNull FrameLayout flCepinRecord,
      @NonNull FrameLayout flCepinYuansheng, @NonNull ConstraintLayout flScore,
      @NonNull GKAudio gkaudio, @NonNull ImageView ivAudio,
      @NonNull AppCompatImageView ivCepinClose, @NonNull ImageView ivPlayback,
      @NonNull GkCircleProgressView progress2, @NonNull GkCircleProgressView progressFluency,
      @NonNull GkCircleProgressView progressIntegrity,
      @NonNull GkCircleProgressView progressPronounce, @NonNull RecyclerView rvWord,
      @NonNull TextView tvCurrentNumber, @NonNull TextView tvFluency,
      @NonNull TextView tvFluencyTitle, @NonNull TextView tvIntegrity,
      @NonNull TextView tvIntegrityTitle, @NonNull TextView tvPronounce,
      @NonNull TextView tvPronounceTitle, @NonNull TextView tvScore, @NonNull TextView tvSense,
      @NonNull XRoundView vTop) {
    this.rootView = rootView;
    this.btnCepinNext = btnCepinNext;
    this.clFluency = clFluency;
    this.clIntegrity = clIntegrity;
    this.clPronounce = clPronounce;
    this.flCepinPlayback = flCepinPlayback;
    this.flCepinRecord = flCepinRecord;
    this.flCepinYuansheng = flCepinYuansheng;
    this.flScore = flScore;
    this.gkaudio = gkaudio;
    this.ivAudio = ivAudio;
    this.ivCepinClose = ivCepinClose;
    this.ivPlayback = ivPlayback;
    this.progress2 = progress2;
    this.progressFluency = progressFluency;
    this.progressIntegrity = progressIntegrity;
    this.progressPronounce = progressPronounce;
    this.rvWord = rvWord;
    this.tvCurrentNumber = tvCurrentNumber;
    this.tvFluency = tvFluency;
    this.tvFluencyTitle = tvFluencyTitle;
    this.tvIntegrity = tvIntegrity;
    this.tvIntegrityTitle = tvIntegrityTitle;
    this.tvPronounce = tvPronounce;
    this.tvPronounceTitle = tvPronounceTitle;
    this.tvScore = tvScore;
    this.tvSense = tvSense;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCepinSentenceResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCepinSentenceResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. The root is attached
    // afterwards by addView only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_cepin_sentence_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCepinSentenceResultBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The 27 lookups follow the alphabetical order of the id names, from btn_cepin_next to v_top,
    // not the order of views in the layout. So the reported view is the alphabetically first
    // missing one. For example, if both tv_score and cl_fluency are absent, the message names
    // cl_fluency.
    missingId: {
      id = R.id.btn_cepin_next;
      XRoundTextView btnCepinNext = ViewBindings.findChildViewById(rootView, id);
      if (btnCepinNext == null) {
        break missingId;
      }

      id = R.id.cl_fluency;
      ConstraintLayout clFluency = ViewBindings.findChildViewById(rootView, id);
      if (clFluency == null) {
        break missingId;
      }

      id = R.id.cl_integrity;
      ConstraintLayout clIntegrity = ViewBindings.findChildViewById(rootView, id);
      if (clIntegrity == null) {
        break missingId;
      }

      id = R.id.cl_pronounce;
      ConstraintLayout clPronounce = ViewBindings.findChildViewById(rootView, id);
      if (clPronounce == null) {
        break missingId;
      }

      id = R.id.fl_cepin_playback;
      FrameLayout flCepinPlayback = ViewBindings.findChildViewById(rootView, id);
      if (flCepinPlayback == null) {
        break missingId;
      }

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

      id = R.id.fl_score;
      ConstraintLayout flScore = ViewBindings.findChildViewById(rootView, id);
      if (flScore == null) {
        break missingId;
      }

      // gkaudio, iv_cepin_close, fl_cepin_record, fl_cepin_yuansheng, progress_2,
      // tv_current_number and tv_sense also appear in other dialog bindings. Lookups search only
      // this root, so another dialog's views with the same ids are never picked up.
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

      id = R.id.iv_playback;
      ImageView ivPlayback = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayback == null) {
        break missingId;
      }

      // As with every lookup here, the assigned type decides the cast. A view of another class
      // under this id throws ClassCastException at this line, not the missing-view exception.
      id = R.id.progress_2;
      GkCircleProgressView progress2 = ViewBindings.findChildViewById(rootView, id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.progress_fluency;
      GkCircleProgressView progressFluency = ViewBindings.findChildViewById(rootView, id);
      if (progressFluency == null) {
        break missingId;
      }

      id = R.id.progress_integrity;
      GkCircleProgressView progressIntegrity = ViewBindings.findChildViewById(rootView, id);
      if (progressIntegrity == null) {
        break missingId;
      }

      id = R.id.progress_pronounce;
      GkCircleProgressView progressPronounce = ViewBindings.findChildViewById(rootView, id);
      if (progressPronounce == null) {
        break missingId;
      }

      id = R.id.rv_word;
      RecyclerView rvWord = ViewBindings.findChildViewById(rootView, id);
      if (rvWord == null) {
        break missingId;
      }

      id = R.id.tv_current_number;
      TextView tvCurrentNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentNumber == null) {
        break missingId;
      }

      id = R.id.tv_fluency;
      TextView tvFluency = ViewBindings.findChildViewById(rootView, id);
      if (tvFluency == null) {
        break missingId;
      }

      id = R.id.tv_fluency_title;
      TextView tvFluencyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFluencyTitle == null) {
        break missingId;
      }

      id = R.id.tv_integrity;
      TextView tvIntegrity = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegrity == null) {
        break missingId;
      }

      id = R.id.tv_integrity_title;
      TextView tvIntegrityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegrityTitle == null) {
        break missingId;
      }

      id = R.id.tv_pronounce;
      TextView tvPronounce = ViewBindings.findChildViewById(rootView, id);
      if (tvPronounce == null) {
        break missingId;
      }

      id = R.id.tv_pronounce_title;
      TextView tvPronounceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPronounceTitle == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_sense;
      TextView tvSense = ViewBindings.findChildViewById(rootView, id);
      if (tvSense == null) {
        break missingId;
      }

      id = R.id.v_top;
      XRoundView vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // Reached only when none of the 27 checks broke out. The FrameLayout cast is the last point
      // where bind can fail.
      return new DialogCepinSentenceResultBinding((FrameLayout) rootView, btnCepinNext, clFluency,
          clIntegrity, clPronounce, flCepinPlayback, flCepinRecord, flCepinYuansheng, flScore,
          gkaudio, ivAudio, ivCepinClose, ivPlayback, progress2, progressFluency, progressIntegrity,
          progressPronounce, rvWord, tvCurrentNumber, tvFluency, tvFluencyTitle, tvIntegrity,
          tvIntegrityTitle, tvPronounce, tvPronounceTitle, tvScore, tvSense, vTop);
    }
    // id is the id tried last, the first one missing. For example, a layout lacking only v_top
    // passes all 26 earlier checks and reports R.id.v_top by its qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
