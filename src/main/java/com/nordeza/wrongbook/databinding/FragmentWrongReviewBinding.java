/*
 * Declares typed fields for the views of the wrong-review fragment layout, plus factories that
 * inflate or bind R.layout.fragment_wrong_review. Each factory goes through ViewDataBinding, which
 * returns the subclass for this layout. That subclass's constructor passes every view to the
 * protected constructor here, which stores each one once in a final field so callers can use the
 * views without searching by id.
 */
package com.nordeza.wrongbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordeza.wrongbook.R;

public abstract class FragmentWrongReviewBinding extends androidx.databinding.ViewDataBinding {

        @NonNull
        public final android.widget.ImageView ivCollection;
        @NonNull
        public final android.widget.ImageView ivContent;
        @NonNull
        public final android.widget.ImageView ivCorrect;
        @NonNull
        public final android.widget.ImageView ivExamine;
        @NonNull
        public final android.widget.LinearLayout llCollection;
        @NonNull
        public final android.widget.LinearLayout llExamine;
        @NonNull
        public final android.widget.RelativeLayout rlCorrect;
        @NonNull
        public final android.widget.TextView tvCollection;
        /**
         * tvContent, and tvCorrect after it, are FixedWebView instances, not TextView.
         */
        @NonNull
        public final com.nordeza.common.widget.FixedWebView tvContent;
        @NonNull
        public final com.nordeza.common.widget.FixedWebView tvCorrect;
        @NonNull
        public final android.widget.TextView tvReason;
        @NonNull
        public final android.widget.TextView tvSource;
        @NonNull
        public final android.widget.TextView tvTime;

    /**
     * Subclasses must pass views in this parameter order. _localFieldCount goes to the superclass,
     * which sizes its observed-field table from it.
     */
    protected FragmentWrongReviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivCollection
        , android.widget.ImageView ivContent
        , android.widget.ImageView ivCorrect
        , android.widget.ImageView ivExamine
        , android.widget.LinearLayout llCollection
        , android.widget.LinearLayout llExamine
        , android.widget.RelativeLayout rlCorrect
        , android.widget.TextView tvCollection
        , com.nordeza.common.widget.FixedWebView tvContent
        , com.nordeza.common.widget.FixedWebView tvCorrect
        , android.widget.TextView tvReason
        , android.widget.TextView tvSource
        , android.widget.TextView tvTime
    ) {
        // Superclass set-up runs before the views are stored, as Java requires.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCollection = ivCollection;
        this.ivContent = ivContent;
        this.ivCorrect = ivCorrect;
        this.ivExamine = ivExamine;
        this.llCollection = llCollection;
        this.llExamine = llExamine;
        this.rlCorrect = rlCorrect;
        this.tvCollection = tvCollection;
        this.tvContent = tvContent;
        this.tvCorrect = tvCorrect;
        this.tvReason = tvReason;
        this.tvSource = tvSource;
        this.tvTime = tvTime;
    }

    @NonNull
    public static FragmentWrongReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Takes the default component from DataBindingUtil, then calls the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWrongReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout parameters, and when attachToRoot is true it also becomes the
        // parent of the inflated view.
        return androidx.databinding.ViewDataBinding.<FragmentWrongReviewBinding>inflateInternal(inflater, R.layout.fragment_wrong_review, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWrongReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWrongReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching: the caller must add the returned root view to a hierarchy.
        return androidx.databinding.ViewDataBinding.<FragmentWrongReviewBinding>inflateInternal(inflater, R.layout.fragment_wrong_review, null, false, component);
    }

    /**
     * For a view already inflated from fragment_wrong_review. It must be that layout's root.
     */
    public static FragmentWrongReviewBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWrongReviewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the library mapping this layout id to a FragmentWrongReviewBinding
        // subclass.
        return (FragmentWrongReviewBinding)bind(component, view, R.layout.fragment_wrong_review);
    }
}
