/*
 * Holds the register and reset-password form views as final fields, set once by the constructor
 * and never changed afterwards. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.activity_gk_register, and bind wraps a view that already exists.
 * ActivityGkRegisterBindingImpl builds the concrete instance: it finds each view by id and passes
 * it here in this constructor's parameter order.
 */
package com.nordeza.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordeza.login.R;

/**
 * Typed view holder for activity_gk_register: phone, SMS code, the password twice and the confirm button.
 */
public abstract class ActivityGkRegisterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final EditText etCode;

  /**
   * The new password; RegisterActivity requires etUserPwd to hold the same text once spaces are
   * removed.
   */
  @NonNull
  public final EditText etPassword;

  /**
   * Takes the phone number. RegisterActivity fills it from SP_LOGIN_PHONE, strips the spaces and
   * then requires exactly 11 characters.
   */
  @NonNull
  public final EditText etUserName;

  @NonNull
  public final EditText etUserPwd;

  @NonNull
  public final TextView reqCode;

  @NonNull
  public final TextView timeCode;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is the number of observed fields, and the Impl passes 0.
   */
  protected ActivityGkRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      Button btLogin,
      EditText etCode,
      EditText etPassword,
      EditText etUserName,
      EditText etUserPwd,
      TextView reqCode,
      TextView timeCode,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btLogin = btLogin;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etUserName = etUserName;
    this.etUserPwd = etUserPwd;
    this.reqCode = reqCode;
    this.timeCode = timeCode;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityGkRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which stays null unless the app registered
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGkRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGkRegisterBinding>inflateInternal(inflater, R.layout.activity_gk_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGkRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGkRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes are not applied until the caller adds
    // the view to a container.
    return ViewDataBinding.<ActivityGkRegisterBinding>inflateInternal(inflater, R.layout.activity_gk_register, null, false, component);
  }

  public static ActivityGkRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGkRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_gk_register layout, and the binding found for it is
    // cast to this type.
    return (ActivityGkRegisterBinding)bind(component, view, R.layout.activity_gk_register);
  }
}
