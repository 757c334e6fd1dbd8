/*
 * Gives callers typed, non-null handles to thirteen views of the activity_dictation layout, plus
 * the static factories that create them. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_dictation. Each
 * overload without a component argument passes DataBindingUtil.getDefaultComponent() on. The class
 * is abstract and its protected constructor only assigns fields, so a concrete subclass must find
 * the views and hand them in. The factories return the instance the data-binding runtime builds
 * for this layout.
 */
package com.nordeza.tingxie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.tingxie.R;

public abstract class ActivityDictationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView gradeArrow;

  @NonNull
  public final LinearLayout gradeLayout;

  @NonNull
  public final TextView gradeText;

  @NonNull
  public final RecyclerView recyclerCourse;

  @NonNull
  public final RecyclerView recyclerMenu;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout typeChinese;

  @NonNull
  public final ImageView typeChineseImg;

  @NonNull
  public final TextView typeChineseText;

  @NonNull
  public final FrameLayout typeEnglish;

  @NonNull
  public final ImageView typeEnglishImg;

  @NonNull
  public final TextView typeEnglishText;

  /**
   * Arguments arrive in alphabetical field order, not layout order. A subclass that swaps two of
   * the same type, such as two ImageViews, still compiles but binds the wrong views. The fields
   * are final, so these references cannot change after construction.
   */
  protected ActivityDictationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView gradeArrow, LinearLayout gradeLayout, TextView gradeText,
      RecyclerView recyclerCourse, RecyclerView recyclerMenu, TextView titleText,
      FrameLayout typeChinese, ImageView typeChineseImg, TextView typeChineseText,
      FrameLayout typeEnglish, ImageView typeEnglishImg, TextView typeEnglishText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.gradeArrow = gradeArrow;
    this.gradeLayout = gradeLayout;
    this.gradeText = gradeText;
    this.recyclerCourse = recyclerCourse;
    this.recyclerMenu = recyclerMenu;
    this.titleText = titleText;
    this.typeChinese = typeChinese;
    this.typeChineseImg = typeChineseImg;
    this.typeChineseText = typeChineseText;
    this.typeEnglish = typeEnglish;
    this.typeEnglishImg = typeEnglishImg;
    this.typeEnglishText = typeEnglishText;
  }

  /**
   * Inflates the layout against root: with attachToRoot false the returned tree is not added to
   * root, and root only supplies layout parameters.
   */
  @NonNull
  public static ActivityDictationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDictationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDictationBinding>inflateInternal(inflater, R.layout.activity_dictation, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() itself, for
   * example through setContentView.
   */
  @NonNull
  public static ActivityDictationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDictationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDictationBinding>inflateInternal(inflater, R.layout.activity_dictation, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from activity_dictation instead of inflating a new one,
   * using the default component.
   */
  public static ActivityDictationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDictationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDictationBinding)bind(component, view, R.layout.activity_dictation);
  }
}
