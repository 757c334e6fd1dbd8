/*
 * Declares the typed view fields of the wrong-book fragment layout and the static factories that
 * create a binding for it. Each factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_wrong_book. The library then returns the concrete subclass, such as
 * FragmentWrongBookBindingImpl, whose constructor fills every field through the protected
 * constructor here. The fields are final and set once, so a caller reads views straight from the
 * binding instead of looking them up by id.
 */
package com.nordeza.wrongbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordeza.wrongbook.R;

public abstract class FragmentWrongBookBinding extends androidx.databinding.ViewDataBinding {

        @NonNull
        public final android.widget.TextView ampm;
        @NonNull
        public final android.widget.LinearLayout btnRightWrong;
        @NonNull
        public final android.widget.ImageView ivRemind;
        @NonNull
        public final android.widget.ImageButton ivUpWoring;
        @NonNull
        public final android.widget.LinearLayout llBack;
        @NonNull
        public final android.widget.LinearLayout llRemind;
        @NonNull
        public final com.nordeza.common.widget.LoadingLayout loading;
        /**
         * There are two separate lists: this field holds the view with id m_recycler_view, and
         * recyclerView below holds recycler_view.
         */
        @NonNull
        public final androidx.recyclerview.widget.RecyclerView mRecyclerView;
        @NonNull
        public final androidx.recyclerview.widget.RecyclerView recyclerView;
        @NonNull
        public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshlayout;
        @NonNull
        public final android.widget.RelativeLayout rlGoAlarm;
        @NonNull
        public final android.widget.RelativeLayout rlStart;
        @NonNull
        public final android.widget.RelativeLayout rlTime;
        @NonNull
        public final android.widget.RelativeLayout topbar;
        @NonNull
        public final android.widget.TextView tv;
        @NonNull
        public final android.widget.TextView tvNum;
        @NonNull
        public final android.widget.TextView tvRightBtn;
        @NonNull
        public final android.widget.TextView tvTime;
        @NonNull
        public final android.widget.TextView tvTitle;
        @NonNull
        public final android.widget.TextView tvUpdateBtn;
        @NonNull
        public final android.widget.TextView tvWrongHint;

    /**
     * Subclasses pass views in this parameter order, which runs alphabetically by field name and
     * has nothing to do with their slot in the mapped array. _localFieldCount sizes the superclass
     * table of observed fields.
     */
    protected FragmentWrongBookBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView ampm
        , android.widget.LinearLayout btnRightWrong
        , android.widget.ImageView ivRemind
        , android.widget.ImageButton ivUpWoring
        , android.widget.LinearLayout llBack
        , android.widget.LinearLayout llRemind
        , com.nordeza.common.widget.LoadingLayout loading
        , androidx.recyclerview.widget.RecyclerView mRecyclerView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshlayout
        , android.widget.RelativeLayout rlGoAlarm
        , android.widget.RelativeLayout rlStart
        , android.widget.RelativeLayout rlTime
        , android.widget.RelativeLayout topbar
        , android.widget.TextView tv
        , android.widget.TextView tvNum
        , android.widget.TextView tvRightBtn
        , android.widget.TextView tvTime
        , android.widget.TextView tvTitle
        , android.widget.TextView tvUpdateBtn
        , android.widget.TextView tvWrongHint
    ) {
        // The superclass must be set up first. The assignments below only store views that were
        // already found.
        super(_bindingComponent, _root, _localFieldCount);
        this.ampm = ampm;
        this.btnRightWrong = btnRightWrong;
        this.ivRemind = ivRemind;
        this.ivUpWoring = ivUpWoring;
        this.llBack = llBack;
        this.llRemind = llRemind;
        this.loading = loading;
        this.mRecyclerView = mRecyclerView;
        this.recyclerView = recyclerView;
        this.refreshlayout = refreshlayout;
        this.rlGoAlarm = rlGoAlarm;
        this.rlStart = rlStart;
        this.rlTime = rlTime;
        this.topbar = topbar;
        this.tv = tv;
        this.tvNum = tvNum;
        this.tvRightBtn = tvRightBtn;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvUpdateBtn = tvUpdateBtn;
        this.tvWrongHint = tvWrongHint;
    }

    @NonNull
    public static FragmentWrongBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Takes the default component from DataBindingUtil and delegates to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWrongBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated layout is added to root. When it is false, root
        // only supplies layout parameters, following LayoutInflater rules.
        return androidx.databinding.ViewDataBinding.<FragmentWrongBookBinding>inflateInternal(inflater, R.layout.fragment_wrong_book, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWrongBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWrongBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return androidx.databinding.ViewDataBinding.<FragmentWrongBookBinding>inflateInternal(inflater, R.layout.fragment_wrong_book, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_wrong_book. The view must be that layout's root.
     */
    public static FragmentWrongBookBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWrongBookBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the library returning a binding of this type for this layout id.
        return (FragmentWrongBookBinding)bind(component, view, R.layout.fragment_wrong_book);
    }
}
