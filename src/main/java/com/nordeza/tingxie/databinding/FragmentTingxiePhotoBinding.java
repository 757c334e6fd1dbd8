/*
 * Exposes the single view with an id in fragment_tingxie_photo, imageCamera, as a final field. The
 * constructor sets it once, called by the generated Impl. The static inflate and bind helpers
 * route through ViewDataBinding with this layout, and the overloads without a component use
 * DataBindingUtil's default one.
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

import com.nordeza.tingxie.R;

/**
 * Binding for fragment_tingxie_photo; its only view with an id is the button that takes the photo.
 */
public abstract class FragmentTingxiePhotoBinding extends ViewDataBinding {
  /**
   * Typed as TextView, so the view with id imageCamera must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView imageCamera;

  protected FragmentTingxiePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView imageCamera) {
    // _localFieldCount is the number of observables the Impl tracks; it passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageCamera = imageCamera;
  }

  @NonNull
  public static FragmentTingxiePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTingxiePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or root only supplies layout
    // params.
    return ViewDataBinding.<FragmentTingxiePhotoBinding>inflateInternal(inflater, R.layout.fragment_tingxie_photo, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTingxiePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTingxiePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<FragmentTingxiePhotoBinding>inflateInternal(inflater, R.layout.fragment_tingxie_photo, null, false, component);
  }

  public static FragmentTingxiePhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTingxiePhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_tingxie_photo.
    return (FragmentTingxiePhotoBinding)bind(component, view, R.layout.fragment_tingxie_photo);
  }
}
