/*
 * Gives typed access to the base_fragment_layout, whose only exposed view is the FrameLayout
 * baseContainer. The static inflate overloads resolve R.layout.base_fragment_layout through
 * ViewDataBinding.inflateInternal, and bind wraps an already inflated root. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.nordeza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordeza.common.R;

public abstract class BaseFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout baseContainer;

  /**
   * The subclass passes the root view itself as baseContainer, taken from slot 0 of its mapped
   * bindings.
   */
  protected BaseFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout baseContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseContainer = baseContainer;
  }

  @NonNull
  public static BaseFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form so the default component is supplied in one place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseFragmentLayoutBinding>inflateInternal(inflater, R.layout.base_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BaseFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attach false leave the returned FrameLayout root detached.
    return ViewDataBinding.<BaseFragmentLayoutBinding>inflateInternal(inflater, R.layout.base_fragment_layout, null, false, component);
  }

  public static BaseFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be a base_fragment_layout root, or the cast to this type does not hold.
    return (BaseFragmentLayoutBinding)bind(component, view, R.layout.base_fragment_layout);
  }
}
