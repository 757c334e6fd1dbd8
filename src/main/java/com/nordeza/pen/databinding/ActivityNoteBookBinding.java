/*
 * Gives typed access to the views of activity_note_book: the back icon, the VIP layout and text,
 * the menu container and its RecyclerView, the second RecyclerView, and the empty-state layout,
 * icon, text and shop button. Static factories either inflate the layout or wrap an already
 * inflated tree, and the abstract constructor takes each view found there. Overloads without a
 * component use DataBindingUtil's default component.
 */
package com.nordeza.pen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.nordeza.pen.R;

/**
 * Typed view holder for activity_note_book: the book-type menu, the notebook list, its empty state and the VIP bar.
 */
public abstract class ActivityNoteBookBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnShop;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout linearMenu;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final RecyclerView recyclerMenu;

  @NonNull
  public final LinearLayout vipLayout;

  @NonNull
  public final TextView vipText;

  /**
   * Fields are filled once here, in parameter order, by the concrete subclass that located the
   * views.
   */
  protected ActivityNoteBookBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView back, TextView btnShop, ImageView emptyIcon, TextView emptyText, LinearLayout emptyView, LinearLayout linearMenu, RecyclerView recyclerList, RecyclerView recyclerMenu, LinearLayout vipLayout, TextView vipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnShop = btnShop;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
    this.emptyView = emptyView;
    this.linearMenu = linearMenu;
    this.recyclerList = recyclerList;
    this.recyclerMenu = recyclerMenu;
    this.vipLayout = vipLayout;
    this.vipText = vipText;
  }

  @NonNull
  public static ActivityNoteBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoteBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the no-parent variant below, and both point at
    // R.layout.activity_note_book.
    return ViewDataBinding.<ActivityNoteBookBinding>inflateInternal(inflater, R.layout.activity_note_book, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNoteBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent; the caller must attach it, for example with
    // setContentView(binding.getRoot()).
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoteBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityNoteBookBinding>inflateInternal(inflater, R.layout.activity_note_book, null, false, component);
  }

  public static ActivityNoteBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNoteBookBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_note_book tree; the result is cast to this type.
    return (ActivityNoteBookBinding)bind(component, view, R.layout.activity_note_book);
  }
}
