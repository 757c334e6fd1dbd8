/*
 * Exposes the fifteen id-bearing views of the pen-draw layout as final typed fields, along with
 * the static factory methods that create them. A caller either inflates R.layout.layout_pen_draw
 * or binds an existing root; in both cases ViewDataBinding returns the subclass, which resolves
 * every view once and hands them to the protected constructor. After that the fields never change,
 * so code holding this binding can read penDrawView, zoomDraw or the text views at any time
 * without a lookup.
 */
package com.nordeza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.nordeza.common.draw.ui.PenDrawView;
import com.nordeza.common.draw.ui.zoom.ZoomLayout;
import com.nordeza.common.widget.DragFloatActionButton;
import com.nordeza.common.widget.PenDrawTopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordeza.common.R;

/**
 * Binding for R.layout.layout_pen_draw (FullDraw): the zoomable page with its PenDrawView, the top
 * function bar, the notice and answer-tip texts, the book-switch hint and the submit bar.
 */
public abstract class LayoutPenDrawBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commitView;

  @NonNull
  public final ImageView gifImage;

  /**
   * Typed as the app's DragFloatActionButton, so its own API is reachable without a cast.
   */
  @NonNull
  public final DragFloatActionButton imageScroll;

  @NonNull
  public final LinearLayout linearChangeBook;

  @NonNull
  public final LinearLayout llAnswerTips;

  @NonNull
  public final PenDrawView penDrawView;

  @NonNull
  public final PenDrawTopBar penTopFunc;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textChangeBook;

  @NonNull
  public final TextView textChangeBookName;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final ZoomLayout zoomDraw;

  /**
   * Parameters follow the field names alphabetically, from commitView to zoomDraw. The subclass
   * passes its slots in this order, so a new view must be inserted at its alphabetical place in
   * both.
   */
  protected LayoutPenDrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout commitView,
      ImageView gifImage,
      DragFloatActionButton imageScroll,
      LinearLayout linearChangeBook,
      LinearLayout llAnswerTips,
      PenDrawView penDrawView,
      PenDrawTopBar penTopFunc,
      ProgressBar progressBar,
      TextView textChangeBook,
      TextView textChangeBookName,
      TextView tvNotice,
      TextView tvNotification,
      TextView tvSubmit,
      TextView tvTips,
      ZoomLayout zoomDraw) {
    // _localFieldCount is 0 from the subclass, as no observable fields exist.
    super(_bindingComponent, _root, _localFieldCount);
    this.commitView = commitView;
    this.gifImage = gifImage;
    this.imageScroll = imageScroll;
    this.linearChangeBook = linearChangeBook;
    this.llAnswerTips = llAnswerTips;
    this.penDrawView = penDrawView;
    this.penTopFunc = penTopFunc;
    this.progressBar = progressBar;
    this.textChangeBook = textChangeBook;
    this.textChangeBookName = textChangeBookName;
    this.tvNotice = tvNotice;
    this.tvNotification = tvNotification;
    this.tvSubmit = tvSubmit;
    this.tvTips = tvTips;
    this.zoomDraw = zoomDraw;
  }

  @NonNull
  public static LayoutPenDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is whatever was set application-wide and may
    // be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPenDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPenDrawBinding>inflateInternal(inflater, R.layout.layout_pen_draw, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPenDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPenDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the root is returned detached and its own layout_ attributes
    // stay unapplied until it is added to a container.
    return ViewDataBinding.<LayoutPenDrawBinding>inflateInternal(inflater, R.layout.layout_pen_draw, null, false, component);
  }

  public static LayoutPenDrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPenDrawBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed should be the root inflated from layout_pen_draw; the lookup goes by that
    // layout id.
    return (LayoutPenDrawBinding)bind(component, view, R.layout.layout_pen_draw);
  }
}
