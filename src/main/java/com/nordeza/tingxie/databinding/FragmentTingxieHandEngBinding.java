/*
 * Gives typed access to the views of the fragment_tingxie_hand_eng layout, and to the ways of
 * building or attaching such a binding. This includes a SeekBar, a DrawTingxieHandEngFView and a
 * plain View. Every inflate overload reaches ViewDataBinding.inflateInternal with this layout id,
 * and every bind overload reaches ViewDataBinding.bind with the same id. The overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * overloads that accept one.
 */
package com.nordeza.tingxie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.tingxie.R;
import com.nordeza.tingxie.weight.CircleProgressView;
import com.nordeza.tingxie.weight.DrawTingxieHandEngFView;

public abstract class FragmentTingxieHandEngBinding extends ViewDataBinding {
  /**
   * All view fields are final and assigned once by the constructor from what the concrete subclass
   * resolves for each id. viewSeek is typed only as View, so callers get no subclass methods on it
   * without a cast.
   */
  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final DrawTingxieHandEngFView dtfEngHand;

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
  public final SeekBar seekBarEngHand;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView tips;

  @NonNull
  public final View viewSeek;

  /**
   * Only a subclass can call this. The argument order must match the order in which the subclass
   * passes its resolved slots. Several parameters share a type, such as the three LinearLayouts
   * and four TextViews, so a swap between them would fill the wrong fields without an error.
   */
  protected FragmentTingxieHandEngBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottom, DrawTingxieHandEngFView dtfEngHand,
      LinearLayout handBottom, ImageView imageDraw, TextView lastEmpty, LinearLayout linearConnect,
      FrameLayout nextEmpty, CircleProgressView progressNext, RecyclerView recyclerTingxieHand,
      TextView rewrite, SeekBar seekBarEngHand, TextView submit, TextView tips, View viewSeek) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.dtfEngHand = dtfEngHand;
    this.handBottom = handBottom;
    this.imageDraw = imageDraw;
    this.lastEmpty = lastEmpty;
    this.linearConnect = linearConnect;
    this.nextEmpty = nextEmpty;
    this.progressNext = progressNext;
    this.recyclerTingxieHand = recyclerTingxieHand;
    this.rewrite = rewrite;
    this.seekBarEngHand = seekBarEngHand;
    this.submit = submit;
    this.tips = tips;
    this.viewSeek = viewSeek;
  }

  @NonNull
  public static FragmentTingxieHandEngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, giving the same result as calling the four-argument overload
    // with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTingxieHandEngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the inflated view. When attachToRoot is true, the view is
    // also added to root as a child.
    return ViewDataBinding.<FragmentTingxieHandEngBinding>inflateInternal(inflater, R.layout.fragment_tingxie_hand_eng, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTingxieHandEngBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTingxieHandEngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached and has no parent
    // layout params until it is placed in a container.
    return ViewDataBinding.<FragmentTingxieHandEngBinding>inflateInternal(inflater, R.layout.fragment_tingxie_hand_eng, null, false, component);
  }

  public static FragmentTingxieHandEngBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTingxieHandEngBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from fragment_tingxie_hand_eng, since bind
    // chooses the binding class by that layout id.
    return (FragmentTingxieHandEngBinding)bind(component, view, R.layout.fragment_tingxie_hand_eng);
  }
}
