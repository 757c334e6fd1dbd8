/*
 * Gives typed access to the seven required child views of layout popup_sr_save_edit under a
 * ConstraintLayout root. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up each id in turn and either builds the object with every field set or throws, naming the
 * first id it could not find. Fields are final and are set only in the private constructor.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordeza.bijiben.R;

public final class PopupSrSaveEditBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as a CheckBox; like every field here it is non-null in a built instance, since bind
   * throws on any failed lookup.
   */
  @NonNull
  public final CheckBox checkbox;

  /**
   * The lookup result is assigned straight to EditText, so a different view type under editName
   * fails with ClassCastException in bind.
   */
  @NonNull
  public final EditText editName;

  @NonNull
  public final ImageView ivPopupDeleted;

  @NonNull
  public final LinearLayout linearUpload;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textSuccess;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so callers can only obtain an instance through bind or inflate.
   */
  private PopupSrSaveEditBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox,
      @NonNull EditText editName, @NonNull ImageView ivPopupDeleted,
      @NonNull LinearLayout linearUpload, @NonNull TextView textCancel,
      @NonNull TextView textSuccess, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.editName = editName;
    this.ivPopupDeleted = ivPopupDeleted;
    this.linearUpload = linearUpload;
    this.textCancel = textCancel;
    this.textSuccess = textSuccess;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSrSaveEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSrSaveEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens below, so the value
    // given to bind is always the layout's own root.
    View root = inflater.inflate(R.layout.popup_sr_save_edit, parent, false);
    // attachToParent true with a null parent throws here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSrSaveEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Ids are stored before each lookup, so on a miss id names the failing view; if checkbox and
      // editName are found but iv_popup_deleted is not, the message names iv_popup_deleted and no
      // later id is searched.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.iv_popup_deleted;
      ImageView ivPopupDeleted = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupDeleted == null) {
        break missingId;
      }

      id = R.id.linear_upload;
      LinearLayout linearUpload = ViewBindings.findChildViewById(rootView, id);
      if (linearUpload == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_success;
      TextView textSuccess = ViewBindings.findChildViewById(rootView, id);
      if (textSuccess == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups have returned views.
      return new PopupSrSaveEditBinding((ConstraintLayout) rootView, checkbox, editName,
          ivPopupDeleted, linearUpload, textCancel, textSuccess, textTitle);
    }
    // Builds the exception text from the resource name of whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
