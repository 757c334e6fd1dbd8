/*
 * Holds the three views of the fragment_screen_child layout as non-null final fields: llBack, a
 * RecyclerView for the child list and a title TextView. The inflate overloads create a new
 * hierarchy from that layout, and the bind overloads attach to a view already inflated from it.
 * Overloads without a component argument use DataBindingUtil's default component.
 */
package com.nordeza.wrongbook.databinding;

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

import com.nordeza.wrongbook.R;

public abstract class FragmentScreenChildBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final RecyclerView recyChild;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores the views that the concrete subclass passes in; nothing is looked up here.
   */
  protected FragmentScreenChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBack, RecyclerView recyChild, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBack = llBack;
    this.recyChild = recyChild;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentScreenChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and the new views are added to it only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScreenChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentScreenChildBinding>inflateInternal(inflater, R.layout.fragment_screen_child, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScreenChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScreenChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, layout parameters are not generated for the root view of
    // fragment_screen_child.
    return ViewDataBinding.<FragmentScreenChildBinding>inflateInternal(inflater, R.layout.fragment_screen_child, null, false, component);
  }

  public static FragmentScreenChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScreenChildBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from fragment_screen_child; that layout id is passed so the matching binding
    // is produced.
    return (FragmentScreenChildBinding)bind(component, view, R.layout.fragment_screen_child);
  }
}
