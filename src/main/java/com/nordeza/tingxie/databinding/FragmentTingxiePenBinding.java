/*
 * Gives typed access to ten views of the fragment_tingxie_pen layout, and to the ways of building
 * or attaching that binding. The views include a RecyclerView, an emptyView group with its text
 * and a button, and several TextViews around a bottom bar. All inflate overloads reach
 * ViewDataBinding.inflateInternal with this layout id, and both bind overloads reach
 * ViewDataBinding.bind with it. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.nordeza.tingxie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.tingxie.R;

public abstract class FragmentTingxiePenBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor from the slot the concrete subclass
   * resolves for its id.
   */
  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView btnShop;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout linearConnect;

  @NonNull
  public final RecyclerView recyclerTingxiePen;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView textConnect;

  @NonNull
  public final TextView textTips;

  @NonNull
  public final TextView tips;

  /**
   * Only a subclass can call this. There are six TextView and three LinearLayout parameters, so
   * the subclass must pass its slots in exactly this order, or the fields would silently point at
   * the wrong views.
   */
  protected FragmentTingxiePenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottom, TextView btnShop, TextView emptyText, LinearLayout emptyView,
      LinearLayout linearConnect, RecyclerView recyclerTingxiePen, TextView submit,
      TextView textConnect, TextView textTips, TextView tips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.btnShop = btnShop;
    this.emptyText = emptyText;
    this.emptyView = emptyView;
    this.linearConnect = linearConnect;
    this.recyclerTingxiePen = recyclerTingxiePen;
    this.submit = submit;
    this.textConnect = textConnect;
    this.textTips = textTips;
    this.tips = tips;
  }

  @NonNull
  public static FragmentTingxiePenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, matching a call that passes
    // DataBindingUtil.getDefaultComponent() explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTingxiePenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout params, and it receives the inflated view as a child only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentTingxiePenBinding>inflateInternal(inflater, R.layout.fragment_tingxie_pen, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTingxiePenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTingxiePenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root view comes back detached and without parent
    // layout params.
    return ViewDataBinding.<FragmentTingxiePenBinding>inflateInternal(inflater, R.layout.fragment_tingxie_pen, null, false, component);
  }

  public static FragmentTingxiePenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTingxiePenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_tingxie_pen, since bind resolves the
    // binding class from that layout id.
    return (FragmentTingxiePenBinding)bind(component, view, R.layout.fragment_tingxie_pen);
  }
}
