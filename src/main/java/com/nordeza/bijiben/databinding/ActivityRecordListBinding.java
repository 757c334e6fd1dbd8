/*
 * Typed view holder for activity_record_list: eight public final view fields filled once by a
 * subclass constructor, and static inflate and bind factories that pass
 * R.layout.activity_record_list to ViewDataBinding's helpers. Where the caller gives no component,
 * DataBindingUtil's default component is fetched and forwarded to the Object-typed overloads.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.bijiben.R;
import com.nordeza.bijiben.weight.PenJzvdStd;

public abstract class ActivityRecordListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final PenJzvdStd jzDrawVideo;

  @NonNull
  public final LinearLayout linearEmpty;

  @NonNull
  public final ImageView penBack;

  @NonNull
  public final RecyclerView recyclerRecord;

  @NonNull
  public final TextView textEmptyTips;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments must come in this order; back and penBack are both ImageView, and textEmptyTips and
   * titleText are both TextView, so swapping either pair compiles but wires the wrong views.
   */
  protected ActivityRecordListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, CardView cardView, PenJzvdStd jzDrawVideo, LinearLayout linearEmpty,
      ImageView penBack, RecyclerView recyclerRecord, TextView textEmptyTips, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.cardView = cardView;
    this.jzDrawVideo = jzDrawVideo;
    this.linearEmpty = linearEmpty;
    this.penBack = penBack;
    this.recyclerRecord = recyclerRecord;
    this.textEmptyTips = textEmptyTips;
    this.titleText = titleText;
  }

  /**
   * root supplies layout params and becomes the parent of the new tree when attachToRoot is true.
   */
  @NonNull
  public static ActivityRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component typed as Object.
   */
  @NonNull
  @Deprecated
  public static ActivityRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecordListBinding>inflateInternal(inflater, R.layout.activity_record_list, root, attachToRoot, component);
  }

  /**
   * With no root, nothing is attached, so the caller must add the returned root view to a parent.
   */
  @NonNull
  public static ActivityRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component typed as Object.
   */
  @NonNull
  @Deprecated
  public static ActivityRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRecordListBinding>inflateInternal(inflater, R.layout.activity_record_list, null, false, component);
  }

  /**
   * view must be the root of an already inflated activity_record_list tree; the default component
   * is used.
   */
  public static ActivityRecordListBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component typed as Object.
   */
  @Deprecated
  public static ActivityRecordListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind builds the binding registered for this layout id, which this cast expects to
    // be this type.
    return (ActivityRecordListBinding)bind(component, view, R.layout.activity_record_list);
  }
}
