/*
 * Holds the learn fragment's five views, including the empty-state layout and the
 * SmartRefreshLayout around the list, and builds them from R.layout.fragment_learn. The inflate
 * overloads without a component fall back to DataBindingUtil's default one and reach
 * inflateInternal. bind wraps a view that was inflated from the same layout.
 * FragmentLearnBindingImpl extends this class and hands over the views.
 */
package com.nordeza.pen.databinding;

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
import com.nordeza.pen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Typed view holder for fragment_learn: the study time, the leaderboard button and the paged record list.
 */
public abstract class FragmentLearnBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView learnTime;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshlayout;

  @NonNull
  public final TextView rightBtn;

  protected FragmentLearnBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout emptyView, TextView learnTime, RecyclerView recyclerView, SmartRefreshLayout refreshlayout, TextView rightBtn) {
    // The fields are final and set only here, so they point at the same views for the binding's
    // whole life.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.learnTime = learnTime;
    this.recyclerView = recyclerView;
    this.refreshlayout = refreshlayout;
    this.rightBtn = rightBtn;
  }

  @NonNull
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the new tree to root; the return value is the binding either way, not
    // the root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLearnBinding>inflateInternal(inflater, R.layout.fragment_learn, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as inflate(inflater, null, false, component).
    return ViewDataBinding.<FragmentLearnBinding>inflateInternal(inflater, R.layout.fragment_learn, null, false, component);
  }

  public static FragmentLearnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLearnBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id passed is fragment_learn; view should be the root of
    // that layout.
    return (FragmentLearnBinding)bind(component, view, R.layout.fragment_learn);
  }
}
