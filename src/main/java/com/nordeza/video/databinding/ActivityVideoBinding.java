/*
 * An abstract binding for activity_video that exposes its views as final fields, filled once by
 * the subclass constructor. Every static inflate and bind method goes through ViewDataBinding,
 * which inflates or binds R.layout.activity_video and returns the concrete binding. The overloads
 * without a component pass DataBindingUtil's default component.
 */
package com.nordeza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.video.R;
import com.nordeza.video.weight.VideoJzvdStd;

/**
 * Typed views of activity_video: the player, the course description and the lesson list in its card.
 */
public abstract class ActivityVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageBack;

  /**
   * The player field has the app's own VideoJzvdStd type, so the layout must use that class for
   * this id or the cast in the subclass fails.
   */
  @NonNull
  public final VideoJzvdStd jzvdStd;

  @NonNull
  public final CardView llMulu;

  @NonNull
  public final RecyclerView recyclerCourseList;

  @NonNull
  public final TextView webDescription;

  /**
   * _localFieldCount is the number of observed fields; the concrete binding passes 0.
   */
  protected ActivityVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageBack, VideoJzvdStd jzvdStd, CardView llMulu, RecyclerView recyclerCourseList, TextView webDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBack = imageBack;
    this.jzvdStd = jzvdStd;
    this.llMulu = llMulu;
    this.recyclerCourseList = recyclerCourseList;
    this.webDescription = webDescription;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when it is true and root is non-null, the inflated view
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoBinding>inflateInternal(inflater, R.layout.activity_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached to anything.
    return ViewDataBinding.<ActivityVideoBinding>inflateInternal(inflater, R.layout.activity_video, null, false, component);
  }

  public static ActivityVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from activity_video, such as one set with setContentView,
    // instead of inflating a new one.
    return (ActivityVideoBinding)bind(component, view, R.layout.activity_video);
  }
}
