/*
 * Holds the eight views of the fragment_login_jiaofu layout as final fields set once in the
 * constructor. The constructor takes them in alphabetical order of field name, and
 * FragmentLoginJiaofuBindingImpl passes its mapped views in that same order. The inflate overloads
 * end in ViewDataBinding.inflateInternal with R.layout.fragment_login_jiaofu, and bind wraps a
 * view that was inflated elsewhere.
 */
package com.nordeza.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordeza.login.R;

/**
 * Typed view holder for fragment_login_jiaofu: the pen search, the found pens and the empty state.
 */
public abstract class FragmentLoginJiaofuBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearEmpty;

  @NonNull
  public final LinearLayout linearSearch;

  /**
   * An AndroidX RecyclerView, which shows no rows until it has been given a layout manager and an
   * adapter.
   */
  @NonNull
  public final RecyclerView recyclerDevices;

  @NonNull
  public final ImageView searchGif;

  @NonNull
  public final TextView textConnect;

  @NonNull
  public final TextView textDaojishi;

  @NonNull
  public final TextView textEmpty;

  @NonNull
  public final TextView textTitle;

  /**
   * linearEmpty and linearSearch are both LinearLayouts, and textConnect, textDaojishi, textEmpty
   * and textTitle are all TextViews. A swapped argument among them would still compile.
   */
  protected FragmentLoginJiaofuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearEmpty,
      LinearLayout linearSearch,
      RecyclerView recyclerDevices,
      ImageView searchGif,
      TextView textConnect,
      TextView textDaojishi,
      TextView textEmpty,
      TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearEmpty = linearEmpty;
    this.linearSearch = linearSearch;
    this.recyclerDevices = recyclerDevices;
    this.searchGif = searchGif;
    this.textConnect = textConnect;
    this.textDaojishi = textDaojishi;
    this.textEmpty = textEmpty;
    this.textTitle = textTitle;
  }

  @NonNull
  public static FragmentLoginJiaofuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginJiaofuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginJiaofuBinding>inflateInternal(inflater, R.layout.fragment_login_jiaofu, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginJiaofuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginJiaofuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and not attached. The overload that takes a container is
    // the one that applies the root's layout_ attributes.
    return ViewDataBinding.<FragmentLoginJiaofuBinding>inflateInternal(inflater, R.layout.fragment_login_jiaofu, null, false, component);
  }

  public static FragmentLoginJiaofuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginJiaofuBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding.bind finds or creates for view.
    return (FragmentLoginJiaofuBinding)bind(component, view, R.layout.fragment_login_jiaofu);
  }
}
