/*
 * Holds typed references to the four id-bearing views of activity_gk_yijian: a back icon, an
 * EditText, a submit text and a count text. Static factories create instances: inflate builds a
 * new view tree from the layout, and bind wraps a tree that is already inflated. The overloads
 * without a component argument pass DataBindingUtil's default component on to the deprecated ones.
 */
package com.nordeza.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.nordeza.pen.R;

/**
 * Typed view holder for activity_gk_yijian (feedback): the text, its length and the submit button.
 */
public abstract class ActivityGkYijianBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView tvNum;

  /**
   * Protected on an abstract class, so it is reached through the concrete subclass, which passes
   * the views it found in the inflated tree; each final field is set once here.
   */
  protected ActivityGkYijianBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView back, EditText etInput, TextView submit, TextView tvNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.etInput = etInput;
    this.submit = submit;
    this.tvNum = tvNum;
  }

  @NonNull
  public static ActivityGkYijianBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGkYijianBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGkYijianBinding>inflateInternal(inflater, R.layout.activity_gk_yijian, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGkYijianBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned binding's root
    // view to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGkYijianBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityGkYijianBinding>inflateInternal(inflater, R.layout.activity_gk_yijian, null, false, component);
  }

  public static ActivityGkYijianBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGkYijianBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of an activity_gk_yijian tree; the result is cast to
    // this type.
    return (ActivityGkYijianBinding)bind(component, view, R.layout.activity_gk_yijian);
  }
}
