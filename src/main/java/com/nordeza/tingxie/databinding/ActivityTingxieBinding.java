/*
 * Holds typed, non-null references to the thirty-seven ID-bearing views of the activity_tingxie
 * layout. Besides platform and AndroidX views, these include three classes from the project's own
 * packages: CircularMusicProgressBar, TingxieJzvdStd and NoViewPager. Construction is split: the
 * protected constructor only stores references, while the static inflate and bind overloads hand
 * R.layout.activity_tingxie to ViewDataBinding and let the data-binding runtime create the
 * concrete instance. Overloads without a component forward DataBindingUtil.getDefaultComponent(),
 * and those taking an explicit component carry @Deprecated.
 */
package com.nordeza.tingxie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.common.widget.NoViewPager;
import com.nordeza.tingxie.R;
import com.nordeza.tingxie.jzutil.TingxieJzvdStd;
import com.nordeza.tingxie.weight.CircularMusicProgressBar;

public abstract class ActivityTingxieBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout card;

  /**
   * Declared as the platform Chronometer, so timing calls such as start, stop and setBase are
   * available without a cast.
   */
  @NonNull
  public final Chronometer chUseTime;

  @NonNull
  public final ConstraintLayout consHearing;

  /**
   * Typed as the project class CircularMusicProgressBar. The view at this ID in the layout must be
   * that class, or the cast in the concrete binding throws ClassCastException.
   */
  @NonNull
  public final CircularMusicProgressBar cpProgress;

  @NonNull
  public final ConstraintLayout flPinyin;

  @NonNull
  public final ImageView fmBack;

  @NonNull
  public final FrameLayout hand;

  @NonNull
  public final ImageView imageAuto;

  @NonNull
  public final FrameLayout ivLast;

  @NonNull
  public final FrameLayout ivNext;

  @NonNull
  public final LinearLayout leftBottom;

  @NonNull
  public final FrameLayout list;

  @NonNull
  public final FrameLayout llNumber;

  @NonNull
  public final LinearLayout llOrder;

  @NonNull
  public final FrameLayout llTime;

  @NonNull
  public final FrameLayout pen;

  @NonNull
  public final FrameLayout photo;

  @NonNull
  public final RecyclerView recyclerPinyin;

  @NonNull
  public final ImageView testImage;

  @NonNull
  public final TextView textCard;

  @NonNull
  public final TextView textHand;

  @NonNull
  public final TextView textList;

  @NonNull
  public final TextView textPen;

  @NonNull
  public final TextView textPhoto;

  @NonNull
  public final TextView textRandom;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final TextView tvCheckHearing;

  @NonNull
  public final TextView tvCheckPinyin;

  @NonNull
  public final TextView tvLabelTime;

  @NonNull
  public final TextView tvNumTotal;

  @NonNull
  public final TextView tvNumbers;

  @NonNull
  public final TextView tvPlayLogic;

  @NonNull
  public final TextView tvTimes;

  @NonNull
  public final TextView tvTitle;

  /**
   * The same rule as cpProgress applies: the layout must declare a TingxieJzvdStd at this ID for
   * the concrete binding's cast to succeed.
   */
  @NonNull
  public final TingxieJzvdStd txJzvd;

  /**
   * Exposed only as View, so callers get nothing beyond the base View API without casting.
   */
  @NonNull
  public final View viewLine;

  /**
   * Typed as NoViewPager from the common widget package rather than as a platform pager.
   */
  @NonNull
  public final NoViewPager vpContent;

  /**
   * Thirty-seven view arguments follow the bindings count, in alphabetical field order. A subclass
   * must pass them in exactly this sequence, because many share a type (TextView, FrameLayout) and
   * a swap would still compile.
   */
  protected ActivityTingxieBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout card, Chronometer chUseTime, ConstraintLayout consHearing,
      CircularMusicProgressBar cpProgress, ConstraintLayout flPinyin, ImageView fmBack,
      FrameLayout hand, ImageView imageAuto, FrameLayout ivLast, FrameLayout ivNext,
      LinearLayout leftBottom, FrameLayout list, FrameLayout llNumber, LinearLayout llOrder,
      FrameLayout llTime, FrameLayout pen, FrameLayout photo, RecyclerView recyclerPinyin,
      ImageView testImage, TextView textCard, TextView textHand, TextView textList,
      TextView textPen, TextView textPhoto, TextView textRandom, LinearLayout top,
      TextView tvCheckHearing, TextView tvCheckPinyin, TextView tvLabelTime, TextView tvNumTotal,
      TextView tvNumbers, TextView tvPlayLogic, TextView tvTimes, TextView tvTitle,
      TingxieJzvdStd txJzvd, View viewLine, NoViewPager vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.chUseTime = chUseTime;
    this.consHearing = consHearing;
    this.cpProgress = cpProgress;
    this.flPinyin = flPinyin;
    this.fmBack = fmBack;
    this.hand = hand;
    this.imageAuto = imageAuto;
    this.ivLast = ivLast;
    this.ivNext = ivNext;
    this.leftBottom = leftBottom;
    this.list = list;
    this.llNumber = llNumber;
    this.llOrder = llOrder;
    this.llTime = llTime;
    this.pen = pen;
    this.photo = photo;
    this.recyclerPinyin = recyclerPinyin;
    this.testImage = testImage;
    this.textCard = textCard;
    this.textHand = textHand;
    this.textList = textList;
    this.textPen = textPen;
    this.textPhoto = textPhoto;
    this.textRandom = textRandom;
    this.top = top;
    this.tvCheckHearing = tvCheckHearing;
    this.tvCheckPinyin = tvCheckPinyin;
    this.tvLabelTime = tvLabelTime;
    this.tvNumTotal = tvNumTotal;
    this.tvNumbers = tvNumbers;
    this.tvPlayLogic = tvPlayLogic;
    this.tvTimes = tvTimes;
    this.tvTitle = tvTitle;
    this.txJzvd = txJzvd;
    this.viewLine = viewLine;
    this.vpContent = vpContent;
  }

  /**
   * Passing attachToRoot true adds the inflated tree to root at once; false uses root only for
   * layout parameters.
   */
  @NonNull
  public static ActivityTingxieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTingxieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTingxieBinding>inflateInternal(inflater, R.layout.activity_tingxie, root, attachToRoot, component);
  }

  /**
   * Uses no parent and does not attach, leaving placement of getRoot() to the caller.
   */
  @NonNull
  public static ActivityTingxieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTingxieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTingxieBinding>inflateInternal(inflater, R.layout.activity_tingxie, null, false, component);
  }

  /**
   * Wraps an already inflated activity_tingxie tree using the default component instead of
   * inflating anew.
   */
  public static ActivityTingxieBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTingxieBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTingxieBinding)bind(component, view, R.layout.activity_tingxie);
  }
}
