/*
 * Gives typed access to the RecyclerView and SwipeRefreshLayout of the fragment_tingxie_list
 * layout, and to the ways of creating or attaching that binding. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with this layout id, and both bind overloads reach
 * ViewDataBinding.bind with the same id. The component-free overloads supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.nordeza.tingxie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nordeza.tingxie.R;

public abstract class FragmentTingxieListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerTxList;

  @NonNull
  public final SwipeRefreshLayout refreshlayout;

  /**
   * The two views are stored once in final fields. Their order here must match the order in which
   * a subclass passes them.
   */
  protected FragmentTingxieListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerTxList, SwipeRefreshLayout refreshlayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerTxList = recyclerTxList;
    this.refreshlayout = refreshlayout;
  }

  @NonNull
  public static FragmentTingxieListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, the same as passing
    // DataBindingUtil.getDefaultComponent() directly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTingxieListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTingxieListBinding>inflateInternal(inflater, R.layout.fragment_tingxie_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTingxieListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTingxieListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root view with no parent layout
    // params.
    return ViewDataBinding.<FragmentTingxieListBinding>inflateInternal(inflater, R.layout.fragment_tingxie_list, null, false, component);
  }

  public static FragmentTingxieListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTingxieListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when the view came from fragment_tingxie_list, because bind selects
    // the binding class by that layout id.
    return (FragmentTingxieListBinding)bind(component, view, R.layout.fragment_tingxie_list);
  }
}
