/*
 * Holds the typed views of activity_zw_correct and the static ways to get them. Every inflate
 * overload ends in ViewDataBinding.inflateInternal, and every bind overload ends in
 * ViewDataBinding.bind, both with R.layout.activity_zw_correct. That path reaches
 * DataBinderMapperImpl's tag check, which builds an ActivityZwCorrectBindingImpl. The fields are
 * final and set once in the constructor, in the same order as that Impl's binding slots 1 to 8.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.bijiben.R;
import com.nordeza.bijiben.weight.ZuowenSelectView;

/**
 * Typed views of activity_zw_correct: the composition pages (rvCorrect) in a vertical scrollView, the
 * dimming mask and the selection box (drawOnly) with its top and bottom handles over them.
 */
public abstract class ActivityZwCorrectBinding extends ViewDataBinding {
  @NonNull
  public final ZuowenSelectView drawBottomOnly;

  @NonNull
  public final ZuowenSelectView drawOnly;

  @NonNull
  public final ZuowenSelectView drawTopOnly;

  @NonNull
  public final FrameLayout frameMask;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final RecyclerView rvCorrect;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textCorrect;

  /**
   * _localFieldCount is the number of observed fields; ActivityZwCorrectBindingImpl passes 0.
   */
  protected ActivityZwCorrectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ZuowenSelectView drawBottomOnly, ZuowenSelectView drawOnly, ZuowenSelectView drawTopOnly, FrameLayout frameMask, ImageView imageBack, RecyclerView rvCorrect, ScrollView scrollView, TextView textCorrect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawBottomOnly = drawBottomOnly;
    this.drawOnly = drawOnly;
    this.drawTopOnly = drawTopOnly;
    this.frameMask = frameMask;
    this.imageBack = imageBack;
    this.rvCorrect = rvCorrect;
    this.scrollView = scrollView;
    this.textCorrect = textCorrect;
  }

  @NonNull
  public static ActivityZwCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which stays null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityZwCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If the inflated root's tag is not layout/activity_zw_correct_0, the mapper throws
    // IllegalArgumentException here.
    return ViewDataBinding.<ActivityZwCorrectBinding>inflateInternal(inflater, R.layout.activity_zw_correct, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityZwCorrectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityZwCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes from the XML are not applied. The caller must
    // supply LayoutParams when it adds the view.
    return ViewDataBinding.<ActivityZwCorrectBinding>inflateInternal(inflater, R.layout.activity_zw_correct, null, false, component);
  }

  public static ActivityZwCorrectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityZwCorrectBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the tagged root of an inflated activity_zw_correct. The cast assumes the
    // mapper returned this layout's binding.
    return (ActivityZwCorrectBinding)bind(component, view, R.layout.activity_zw_correct);
  }
}
