/*
 * Gives typed access to fragment_tingxie's RecyclerView and its SwipeRefreshLayout, and builds or
 * wraps that layout. The short inflate and bind overloads add DataBindingUtil's default component
 * and defer to the deprecated ones. Those call ViewDataBinding's inflateInternal or bind with
 * R.layout.fragment_tingxie. FragmentTingxieBindingImpl supplies the actual views.
 */
package com.nordeza.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.nordeza.pen.R;

/**
 * Typed view holder for fragment_tingxie: the dictation record list under pull-to-refresh.
 */
public abstract class FragmentTingxieBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerTxList;

  @NonNull
  public final SwipeRefreshLayout refreshlayout;

  /**
   * Only subclasses construct it; they find the views and pass the observed-field count.
   */
  protected FragmentTingxieBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerTxList, SwipeRefreshLayout refreshlayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerTxList = recyclerTxList;
    this.refreshlayout = refreshlayout;
  }

  @NonNull
  public static FragmentTingxieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root may be null; then attachToRoot has no effect and the tree stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTingxieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTingxieBinding>inflateInternal(inflater, R.layout.fragment_tingxie, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTingxieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTingxieBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller must add the root view to a container itself.
    return ViewDataBinding.<FragmentTingxieBinding>inflateInternal(inflater, R.layout.fragment_tingxie, null, false, component);
  }

  public static FragmentTingxieBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_tingxie, such as one returned by a
    // LayoutInflater call.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTingxieBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTingxieBinding)bind(component, view, R.layout.fragment_tingxie);
  }
}
