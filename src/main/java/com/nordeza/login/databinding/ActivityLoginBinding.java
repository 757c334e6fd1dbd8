/*
 * Holds the twenty views of the login screen as final fields, each set once in the constructor.
 * The constructor takes them in alphabetical order of field name, not in layout order, and
 * ActivityLoginBindingImpl must pass its mapped views in exactly that order. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.activity_login, and bind wraps a
 * view tree that was inflated elsewhere.
 */
package com.nordeza.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordeza.login.R;

/**
 * Typed view holder for activity_login: the phone/pen login switch, the account form and the agreement row.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btLogin;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final FrameLayout flJfLogin;

  @NonNull
  public final ImageView ivShowPassword;

  @NonNull
  public final LinearLayout llPhoneLogin;

  @NonNull
  public final TextView loginPause;

  @NonNull
  public final LinearLayout privateLayout;

  @NonNull
  public final TextView privateMsg;

  @NonNull
  public final ImageView privateMsgCheck;

  @NonNull
  public final LinearLayout privateMsgLayout;

  @NonNull
  public final TextView privateMsgTip;

  @NonNull
  public final RadioButton rbJf;

  @NonNull
  public final RadioButton rbPhone;

  @NonNull
  public final TextView reqCode;

  @NonNull
  public final RadioGroup rgLoginType;

  @NonNull
  public final TextView timeCode;

  @NonNull
  public final TextView tvLoginLabel;

  @NonNull
  public final TextView tvToRegister;

  @NonNull
  public final TextView tvToReset;

  /**
   * The parameter order is the contract with the Impl. Swapping two views of the same type, such
   * as etPassword and etUserName, would still compile and put each view in the other's field.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btLogin,
      EditText etPassword,
      EditText etUserName,
      FrameLayout flJfLogin,
      ImageView ivShowPassword,
      LinearLayout llPhoneLogin,
      TextView loginPause,
      LinearLayout privateLayout,
      TextView privateMsg,
      ImageView privateMsgCheck,
      LinearLayout privateMsgLayout,
      TextView privateMsgTip,
      RadioButton rbJf,
      RadioButton rbPhone,
      TextView reqCode,
      RadioGroup rgLoginType,
      TextView timeCode,
      TextView tvLoginLabel,
      TextView tvToRegister,
      TextView tvToReset) {
    // _localFieldCount arrives as 0 from the Impl, since no observable fields are declared.
    super(_bindingComponent, _root, _localFieldCount);
    this.btLogin = btLogin;
    this.etPassword = etPassword;
    this.etUserName = etUserName;
    this.flJfLogin = flJfLogin;
    this.ivShowPassword = ivShowPassword;
    this.llPhoneLogin = llPhoneLogin;
    this.loginPause = loginPause;
    this.privateLayout = privateLayout;
    this.privateMsg = privateMsg;
    this.privateMsgCheck = privateMsgCheck;
    this.privateMsgLayout = privateMsgLayout;
    this.privateMsgTip = privateMsgTip;
    this.rbJf = rbJf;
    this.rbPhone = rbPhone;
    this.reqCode = reqCode;
    this.rgLoginType = rgLoginType;
    this.timeCode = timeCode;
    this.tvLoginLabel = tvLoginLabel;
    this.tvToRegister = tvToRegister;
    this.tvToReset = tvToReset;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil, which stays null unless the app
    // registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root at once. With false, root only supplies the
    // layout parameters.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes are dropped and the caller must attach
    // the view itself.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an activity_login layout, and the returned binding is
    // cast to this type.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
