/*
 * Gives typed access to the views of the fragment_tingxie_hand layout, and to the ways of building
 * or attaching such a binding. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * this layout id, and each bind overload ends in ViewDataBinding.bind with the same id. Either
 * path yields an object whose public final fields point at the layout's views. The overloads
 * without a component argument supply DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated overloads that take one.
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
import com.nordeza.tingxie.weight.CircleProgressView;
import com.nordeza.tingxie.weight.DrawTingxieHandFView;

public abstract class FragmentTingxieHandBinding extends ViewDataBinding {
  /**
   * Every view field below is final and set exactly once, by the constructor, from the arguments
   * the concrete subclass passes in.
   */
  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final DrawTingxieHandFView drawTxhf;

  @NonNull
  public final FrameLayout frameDraw;

  @NonNull
  public final LinearLayout handBottom;

  @NonNull
  public final ImageView imageDraw;

  @NonNull
  public final TextView lastEmpty;

  @NonNull
  public final LinearLayout linearConnect;

  @NonNull
  public final FrameLayout nextEmpty;

  @NonNull
  public final CircleProgressView progressNext;

  @NonNull
  public final RecyclerView recyclerTingxieHand;

  @NonNull
  public final TextView rewrite;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView tips;

  /**
   * Protected, so only a subclass can build it. Several parameters share a type, such as the four
   * TextViews and three LinearLayouts, so a subclass that passed two of them in swapped order
   * would fill the wrong fields without any error.
   */
  protected FragmentTingxieHandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottom, DrawTingxieHandFView drawTxhf, FrameLayout frameDraw,
      LinearLayout handBottom, ImageView imageDraw, TextView lastEmpty,
      LinearLayout linearConnect, FrameLayout nextEmpty, CircleProgressView progressNext,
      RecyclerView recyclerTingxieHand, TextView rewrite, TextView submit, TextView tips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.drawTxhf = drawTxhf;
    this.frameDraw = frameDraw;
    this.handBottom = handBottom;
    this.imageDraw = imageDraw;
    this.lastEmpty = lastEmpty;
    this.linearConnect = linearConnect;
    this.nextEmpty = nextEmpty;
    this.progressNext = progressNext;
    this.recyclerTingxieHand = recyclerTingxieHand;
    this.rewrite = rewrite;
    this.submit = submit;
    this.tips = tips;
  }

  @NonNull
  public static FragmentTingxieHandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so callers that never register one get the same result
    // as passing DataBindingUtil.getDefaultComponent() themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTingxieHandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout params for the inflated view, and when attachToRoot is true it also
    // becomes that view's parent.
    return ViewDataBinding.<FragmentTingxieHandBinding>inflateInternal(inflater, R.layout.fragment_tingxie_hand, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTingxieHandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTingxieHandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached and carries no parent
    // layout params until the caller adds it somewhere.
    return ViewDataBinding.<FragmentTingxieHandBinding>inflateInternal(inflater, R.layout.fragment_tingxie_hand, null, false, component);
  }

  public static FragmentTingxieHandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTingxieHandBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_tingxie_hand, because bind picks the
    // binding class by that layout id.
    return (FragmentTingxieHandBinding)bind(component, view, R.layout.fragment_tingxie_hand);
  }
}
