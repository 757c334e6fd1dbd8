/*
 * Inflates or binds item_gk_retouch, a layout that is a single ImageView with no children,
 * exposing that view both through getRoot() and as textbookSingleWord.
 */
package com.nordeza.bijiben.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nordeza.bijiben.R;

public final class ItemGkRetouchBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView textbookSingleWord;

    private ItemGkRetouchBinding(@NonNull ImageView rootView,
        @NonNull ImageView textbookSingleWord) {
      this.rootView = rootView;
      this.textbookSingleWord = textbookSingleWord;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
      return rootView;
    }

    @NonNull
    public static ItemGkRetouchBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGkRetouchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot stays false so the ImageView itself, not the parent, comes back and reaches
      // bind. Attaching with a null parent fails at addView.
      View root = inflater.inflate(R.layout.item_gk_retouch, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemGkRetouchBinding bind(@NonNull View rootView) {
      // With no child lookups there is no missing-id path. The only checks are this explicit null
      // test on the root and the cast below, which throws ClassCastException if the root is not an
      // ImageView.
      if (rootView == null) {
        throw new NullPointerException("rootView");
      }

      ImageView textbookSingleWord = (ImageView) rootView;
      return new ItemGkRetouchBinding((ImageView) rootView, textbookSingleWord);
    }
}
