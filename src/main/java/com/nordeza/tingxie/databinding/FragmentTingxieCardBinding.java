/*
 * Abstract binding for the fragment_tingxie_card layout that exposes two views, a ScratchCardView3
 * and a TextView, through final non-null fields. Its inflate and bind overloads all route through
 * ViewDataBinding with R.layout.fragment_tingxie_card. Where no component is given, they default
 * it to DataBindingUtil.getDefaultComponent().
 */
package com.nordeza.tingxie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordeza.common.widget.ScratchCardView3;
import com.nordeza.tingxie.R;

public abstract class FragmentTingxieCardBinding extends ViewDataBinding {
  @NonNull
  public final ScratchCardView3 stAnswer;

  @NonNull
  public final TextView textAnswer;

  /**
   * Order matters here: stAnswer comes before textAnswer, matching the alphabetical field order
   * the concrete subclass follows.
   */
  protected FragmentTingxieCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScratchCardView3 stAnswer, TextView textAnswer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stAnswer = stAnswer;
    this.textAnswer = textAnswer;
  }

  /**
   * When called from a fragment with its container and false, the container supplies layout
   * parameters but the returned tree is left unattached.
   */
  @NonNull
  public static FragmentTingxieCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTingxieCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTingxieCardBinding>inflateInternal(inflater, R.layout.fragment_tingxie_card, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTingxieCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTingxieCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTingxieCardBinding>inflateInternal(inflater, R.layout.fragment_tingxie_card, null, false, component);
  }

  /**
   * Binds an existing fragment_tingxie_card view tree instead of inflating one.
   */
  public static FragmentTingxieCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTingxieCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTingxieCardBinding)bind(component, view, R.layout.fragment_tingxie_card);
  }
}
