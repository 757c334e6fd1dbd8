/*
 * Gives typed access to the views of the activity_see_big_image layout: a PhotoView and the
 * RelativeLayout that holds it. Callers get an instance in one of two ways: the static inflate
 * overloads, which end in ViewDataBinding.inflateInternal with that layout id, or bind, which
 * wraps an already inflated root. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), and a concrete subclass hands the found views to the
 * protected constructor.
 */
package com.nordeza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordeza.common.R;
import com.github.chrisbanes.photoview.PhotoView;

public abstract class ActivitySeeBigImageBinding extends ViewDataBinding {
  @NonNull
  public final PhotoView iv;

  @NonNull
  public final RelativeLayout rl;

  /**
   * Stores the views the subclass found in the inflated tree; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected ActivitySeeBigImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PhotoView iv, RelativeLayout rl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.rl = rl;
  }

  @NonNull
  public static ActivitySeeBigImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySeeBigImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySeeBigImageBinding>inflateInternal(inflater, R.layout.activity_see_big_image, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySeeBigImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySeeBigImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false means the returned root is not added to any ViewGroup.
    return ViewDataBinding.<ActivitySeeBigImageBinding>inflateInternal(inflater, R.layout.activity_see_big_image, null, false, component);
  }

  public static ActivitySeeBigImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySeeBigImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be the root of an activity_see_big_image layout.
    return (ActivitySeeBigImageBinding)bind(component, view, R.layout.activity_see_big_image);
  }
}
