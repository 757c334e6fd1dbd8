/*
 * Typed view holder for activity_zw_content: ten public final fields, two of them EditText, filled
 * once by a subclass constructor, and static factories that inflate R.layout.activity_zw_content
 * or bind a tree already built from it. Factories without a component argument fetch
 * DataBindingUtil's default component and forward; the Object-typed overloads call
 * ViewDataBinding's inflateInternal or bind directly.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordeza.bijiben.R;

public abstract class ActivityZwContentBinding extends ViewDataBinding {
  @NonNull
  public final EditText editContent;

  @NonNull
  public final EditText editTitle;

  @NonNull
  public final FrameLayout frameTitle;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final LinearLayout linearTitle;

  @NonNull
  public final LinearLayout linearType;

  @NonNull
  public final TextView textGrade;

  @NonNull
  public final TextView textNumber;

  @NonNull
  public final TextView textSubmit;

  @NonNull
  public final TextView textZuowenType;

  /**
   * Order matters: the two EditText, two LinearLayout and four TextView arguments share types
   * within each group, so a swap compiles but wires the wrong views to fields.
   */
  protected ActivityZwContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editContent, EditText editTitle, FrameLayout frameTitle, ImageView imageBack,
      LinearLayout linearTitle, LinearLayout linearType, TextView textGrade, TextView textNumber,
      TextView textSubmit, TextView textZuowenType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editContent = editContent;
    this.editTitle = editTitle;
    this.frameTitle = frameTitle;
    this.imageBack = imageBack;
    this.linearTitle = linearTitle;
    this.linearType = linearType;
    this.textGrade = textGrade;
    this.textNumber = textNumber;
    this.textSubmit = textSubmit;
    this.textZuowenType = textZuowenType;
  }

  /**
   * root supplies layout params and becomes the parent of the new tree when attachToRoot is true.
   */
  @NonNull
  public static ActivityZwContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component typed as Object.
   */
  @NonNull
  @Deprecated
  public static ActivityZwContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityZwContentBinding>inflateInternal(inflater, R.layout.activity_zw_content, root, attachToRoot, component);
  }

  /**
   * No root and no attaching, so the caller must place the returned root view itself.
   */
  @NonNull
  public static ActivityZwContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component typed as Object.
   */
  @NonNull
  @Deprecated
  public static ActivityZwContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityZwContentBinding>inflateInternal(inflater, R.layout.activity_zw_content, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from activity_zw_content; the default component is
   * used.
   */
  public static ActivityZwContentBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component typed as Object.
   */
  @Deprecated
  public static ActivityZwContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind builds the binding registered for this layout id, and the cast expects it to
    // be this type.
    return (ActivityZwContentBinding)bind(component, view, R.layout.activity_zw_content);
  }
}
