/*
 * Inflates or binds layout_empty, a lone LinearLayout exposed both through getRoot() and as
 * emptyView.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nordeza.bijiben.R;

public final class LayoutEmptyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout emptyView;

    private LayoutEmptyBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout emptyView) {
      this.rootView = rootView;
      this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Because attachToRoot is false, root is the LinearLayout itself. When attachToParent is
      // true it is added to parent by hand, so parent must then be non-null.
      View root = inflater.inflate(R.layout.layout_empty, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static LayoutEmptyBinding bind(@NonNull View rootView) {
      // No child is looked up, so there are only two failures: a null root, caught here, and a
      // root that is not a LinearLayout, which the cast below turns into a ClassCastException.
      if (rootView == null) {
        throw new NullPointerException("rootView");
      }

      LinearLayout emptyView = (LinearLayout) rootView;
      return new LayoutEmptyBinding((LinearLayout) rootView, emptyView);
    }
}
