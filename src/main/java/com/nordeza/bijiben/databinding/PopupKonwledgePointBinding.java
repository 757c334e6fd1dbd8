/*
 * Gives typed access to the views of layout popup_konwledge_point, so callers can reach its
 * children without looking them up one by one. Either inflate overload builds the view tree and
 * passes its root to bind; callers that already hold a root can call bind directly. bind looks up
 * ten required child ids in a fixed order and builds the object only when every one is found;
 * otherwise it throws, naming the first id it could not find. All fields are final and are set
 * once, in the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordeza.bijiben.R;

/**
 * 知识点弹窗布局
 */
public final class PopupKonwledgePointBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so a root of any other type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and every public view field below are non-null in any built instance, because bind
   * returns only after each of its lookups has found a view.
   */
  @NonNull
  public final LinearLayout firstView;

  @NonNull
  public final LinearLayout frameSubject;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView ivPopupDeleted;

  @NonNull
  public final ImageView pointProgress;

  @NonNull
  public final RecyclerView recyclerChange;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textOk;

  @NonNull
  public final TextView textSubjectName;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private PopupKonwledgePointBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout firstView, @NonNull LinearLayout frameSubject,
      @NonNull ImageView imageArrow, @NonNull ImageView ivPopupDeleted,
      @NonNull ImageView pointProgress, @NonNull RecyclerView recyclerChange,
      @NonNull TextView textInfo, @NonNull TextView textOk, @NonNull TextView textSubjectName,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.firstView = firstView;
    this.frameSubject = frameSubject;
    this.imageArrow = imageArrow;
    this.ivPopupDeleted = ivPopupDeleted;
    this.pointProgress = pointProgress;
    this.recyclerChange = recyclerChange;
    this.textInfo = textInfo;
    this.textOk = textOk;
    this.textSubjectName = textSubjectName;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupKonwledgePointBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false, so the root is not attached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupKonwledgePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root rather than the parent; the
    // parent, when given, is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.popup_konwledge_point, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupKonwledgePointBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before the lookup and leaves the block on a miss, so afterwards id
    // holds the first absent id in lookup order. For example, if first_view is found but
    // frameSubject is not, the message names frameSubject and the later ids are never searched.
    missingId: {
      id = R.id.first_view;
      LinearLayout firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.frameSubject;
      LinearLayout frameSubject = ViewBindings.findChildViewById(rootView, id);
      if (frameSubject == null) {
        break missingId;
      }

      id = R.id.imageArrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.iv_popup_deleted;
      ImageView ivPopupDeleted = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupDeleted == null) {
        break missingId;
      }

      id = R.id.pointProgress;
      ImageView pointProgress = ViewBindings.findChildViewById(rootView, id);
      if (pointProgress == null) {
        break missingId;
      }

      id = R.id.recyclerChange;
      RecyclerView recyclerChange = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChange == null) {
        break missingId;
      }

      id = R.id.textInfo;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.textOk;
      TextView textOk = ViewBindings.findChildViewById(rootView, id);
      if (textOk == null) {
        break missingId;
      }

      id = R.id.textSubjectName;
      TextView textSubjectName = ViewBindings.findChildViewById(rootView, id);
      if (textSubjectName == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups have returned a view.
      return new PopupKonwledgePointBinding((LinearLayout) rootView, firstView, frameSubject,
          imageArrow, ivPopupDeleted, pointProgress, recyclerChange, textInfo, textOk,
          textSubjectName, textTitle);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
