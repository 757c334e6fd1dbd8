/*
 * Wraps the five required children of the dialog_cepin_record layout, including a RecyclerView, a
 * LinearLayout and a refresh layout, in one object with typed final fields. inflate inflates the
 * layout and delegates to bind. bind finds each child under the root and either builds the
 * instance or throws with the resource name of the first child it did not find.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordeza.bijiben.R;
import com.calvilia.common.widget.roundview.XRoundTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DialogCepinRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final XRoundTextView btnCepinRecord;

  @NonNull
  public final AppCompatImageView ivCepinClose;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SmartRefreshLayout srLayout;

  /**
   * Only stores views that bind has already checked for null, so each public field is non-null
   * once the binding exists.
   */
  private DialogCepinRecordBinding(@NonNull FrameLayout rootView,
      @NonNull XRoundTextView btnCepinRecord, @NonNull AppCompatImageView ivCepinClose,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView rvList,
      @NonNull SmartRefreshLayout srLayout) {
    this.rootView = rootView;
    this.btnCepinRecord = btnCepinRecord;
    this.ivCepinClose = ivCepinClose;
    this.llEmpty = llEmpty;
    this.rvList = rvList;
    this.srLayout = srLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCepinRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCepinRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, using parent only for its layout params, and is added to
    // parent afterwards only when attachToParent is true. This keeps inflate and bind returning
    // the same binding shape whichever way the root was obtained.
    View root = inflater.inflate(R.layout.dialog_cepin_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCepinRecordBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in the written order: btn_cepin_record, iv_cepin_close, ll_empty, rv_list,
    // sr_layout. Only the first gap is reported, so if both ll_empty and rv_list are absent the
    // exception names ll_empty, and rv_list shows up only after ll_empty is restored.
    missingId: {
      id = R.id.btn_cepin_record;
      XRoundTextView btnCepinRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnCepinRecord == null) {
        break missingId;
      }

      id = R.id.iv_cepin_close;
      AppCompatImageView ivCepinClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCepinClose == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.sr_layout;
      SmartRefreshLayout srLayout = ViewBindings.findChildViewById(rootView, id);
      if (srLayout == null) {
        break missingId;
      }

      return new DialogCepinRecordBinding((FrameLayout) rootView, btnCepinRecord, ivCepinClose,
          llEmpty, rvList, srLayout);
    }
    // getResourceName turns the numeric id back into its qualified name, ending in ":id/" plus the
    // entry, so the message shows the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
