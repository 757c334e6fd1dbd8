/*
 * Supplies typed references to the views of activity_study: the back icon, two title texts, the
 * Chinese and English type texts, their LinearLayout typeLayout, and the ViewPager viewPaper. The
 * static factories inflate activity_study or bind an existing tree. Without a component argument
 * they use DataBindingUtil's default component, and the abstract constructor receives each found
 * view once.
 */
package com.nordeza.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.nordeza.pen.R;

/**
 * Typed view holder for activity_study: two tabs (video study, dictation records), the dictation language switch and the pager.
 */
public abstract class ActivityStudyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  /**
   * textTitle and titleText are two different TextViews; the names differ only in word order.
   */
  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView typeChinese;

  @NonNull
  public final TextView typeEnglish;

  @NonNull
  public final LinearLayout typeLayout;

  /**
   * The type is the androidx.viewpager ViewPager, not ViewPager2.
   */
  @NonNull
  public final ViewPager viewPaper;

  /**
   * Protected on an abstract class, so it is reached through a subclass; _localFieldCount tells
   * ViewDataBinding how many observed fields to track.
   */
  protected ActivityStudyBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView back, TextView textTitle, TextView titleText, TextView typeChinese, TextView typeEnglish, LinearLayout typeLayout, ViewPager viewPaper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.textTitle = textTitle;
    this.titleText = titleText;
    this.typeChinese = typeChinese;
    this.typeEnglish = typeEnglish;
    this.typeLayout = typeLayout;
    this.viewPaper = viewPaper;
  }

  @NonNull
  public static ActivityStudyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStudyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStudyBinding>inflateInternal(inflater, R.layout.activity_study, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree, with no parent and no attaching, so the caller places the root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStudyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityStudyBinding>inflateInternal(inflater, R.layout.activity_study, null, false, component);
  }

  public static ActivityStudyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStudyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_study tree; the result is cast to this type.
    return (ActivityStudyBinding)bind(component, view, R.layout.activity_study);
  }
}
