/*
 * Holds typed references to the views of the activity_gk_delete layout: a top bar, a scroll view
 * holding a RecyclerView, a code input with its button, and two next buttons. The static inflate
 * methods build the view tree from that layout, and bind wraps an existing one. ViewDataBinding
 * creates the concrete subclass that fills these fields, and they stay fixed for the binding's
 * life.
 */
package com.nordeza.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.pen.R;

public abstract class ActivityGkDeleteBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout allEd;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btCode;

  @NonNull
  public final Button btNext;

  @NonNull
  public final Button btNext1;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final RelativeLayout generalTop;

  @NonNull
  public final LinearLayout llNext;

  /**
   * Only the reference to the RecyclerView lives here; its adapter and layout manager have to be
   * set by whoever uses the binding.
   */
  @NonNull
  public final RecyclerView recyclerViewVip;

  /**
   * Unlike the other fields, this is the layout's root view; the subclass fills it from slot 0.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the thirteen views in alphabetical field order, which is the order the subclass must
   * match. _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivityGkDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout allEd, ImageView back, TextView btCode, Button btNext, Button btNext1,
      EditText etCode, RelativeLayout generalTop, LinearLayout llNext,
      RecyclerView recyclerViewVip, LinearLayout rootView, NestedScrollView scrollView,
      TextView tvPhoneNumber, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allEd = allEd;
    this.back = back;
    this.btCode = btCode;
    this.btNext = btNext;
    this.btNext1 = btNext1;
    this.etCode = etCode;
    this.generalTop = generalTop;
    this.llNext = llNext;
    this.recyclerViewVip = recyclerViewVip;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityGkDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and defers to the deprecated overload, which does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGkDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the tree is added to root; if it is false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityGkDeleteBinding>inflateInternal(inflater, R.layout.activity_gk_delete, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGkDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGkDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<ActivityGkDeleteBinding>inflateInternal(inflater, R.layout.activity_gk_delete, null, false, component);
  }

  public static ActivityGkDeleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGkDeleteBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build around a view inflated from
    // activity_gk_delete.
    return (ActivityGkDeleteBinding)bind(component, view, R.layout.activity_gk_delete);
  }
}
