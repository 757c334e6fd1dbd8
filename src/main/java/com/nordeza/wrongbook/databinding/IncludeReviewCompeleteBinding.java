/*
 * Declares typed fields for the three views of the include_review_compelete layout, and the
 * factories that create a binding for it. Every factory goes through ViewDataBinding with
 * R.layout.include_review_compelete. The subclass that the library returns fills the fields
 * through the protected constructor, so each final field is set exactly once.
 */
package com.nordeza.wrongbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordeza.wrongbook.R;

public abstract class IncludeReviewCompeleteBinding extends androidx.databinding.ViewDataBinding {

        @NonNull
        public final android.widget.TextView all;
        @NonNull
        public final android.widget.LinearLayout llReviewConfrim;
        @NonNull
        public final android.widget.TextView yesorno;

    /**
     * Subclasses pass all, llReviewConfrim and yesorno in this order.
     */
    protected IncludeReviewCompeleteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView all
        , android.widget.LinearLayout llReviewConfrim
        , android.widget.TextView yesorno
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.all = all;
        this.llReviewConfrim = llReviewConfrim;
        this.yesorno = yesorno;
    }

    @NonNull
    public static IncludeReviewCompeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Takes the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeReviewCompeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether root becomes the parent of the inflated view or only
        // supplies its layout parameters.
        return androidx.databinding.ViewDataBinding.<IncludeReviewCompeleteBinding>inflateInternal(inflater, R.layout.include_review_compelete, root, attachToRoot, component);
    }

    @NonNull
    public static IncludeReviewCompeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeReviewCompeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the returned root view.
        return androidx.databinding.ViewDataBinding.<IncludeReviewCompeleteBinding>inflateInternal(inflater, R.layout.include_review_compelete, null, false, component);
    }

    /**
     * The view must be the root of an include_review_compelete layout that was already inflated.
     */
    public static IncludeReviewCompeleteBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncludeReviewCompeleteBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the library returning this layout's binding type.
        return (IncludeReviewCompeleteBinding)bind(component, view, R.layout.include_review_compelete);
    }
}
