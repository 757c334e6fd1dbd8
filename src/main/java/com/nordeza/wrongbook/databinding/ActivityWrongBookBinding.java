/*
 * Gives typed, non-null access to emptyText, two FrameLayout containers and two ImageViews of the
 * activity_wrong_book layout. Callers either inflate a new hierarchy through the inflate overloads
 * or wrap a view that is already inflated with bind. Every overload without a component argument
 * passes DataBindingUtil's default component to the overload that takes one. The concrete subclass
 * supplies the views through the protected constructor.
 */
package com.nordeza.wrongbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordeza.wrongbook.R;

public abstract class ActivityWrongBookBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout flFirstContainer;

  @NonNull
  public final FrameLayout flRightContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIconTitle;

  /**
   * _localFieldCount tells ViewDataBinding how many observed fields the binding tracks; the view
   * arguments are stored as given in the public final fields.
   */
  protected ActivityWrongBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyText, FrameLayout flFirstContainer, FrameLayout flRightContainer,
      ImageView ivIcon, ImageView ivIconTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
    this.flFirstContainer = flFirstContainer;
    this.flRightContainer = flRightContainer;
    this.ivIcon = ivIcon;
    this.ivIconTitle = ivIconTitle;
  }

  /**
   * With attachToRoot true the new hierarchy is added to root; with false, root only supplies
   * layout parameters, and it may be null.
   */
  @NonNull
  public static ActivityWrongBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWrongBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The overloads marked deprecated take an explicit binding component in place of the default.
    return ViewDataBinding.<ActivityWrongBookBinding>inflateInternal(inflater, R.layout.activity_wrong_book, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWrongBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWrongBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout parameters are not generated for the layout's root view.
    return ViewDataBinding.<ActivityWrongBookBinding>inflateInternal(inflater, R.layout.activity_wrong_book, null, false, component);
  }

  public static ActivityWrongBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWrongBookBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from activity_wrong_book; that layout id is passed so the matching
    // binding is returned.
    return (ActivityWrongBookBinding)bind(component, view, R.layout.activity_wrong_book);
  }
}
