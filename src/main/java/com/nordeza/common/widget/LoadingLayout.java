package com.nordeza.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nordeza.common.R;

/**
 * Wraps one content view and shows, in its place, an empty, error, no-network or loading page.
 * setStatus picks what is shown: Success (0) shows the content. isFirstVisible (default false)
 * tells whether the content is shown before the first setStatus; otherwise the loading page is.
 */
public class LoadingLayout extends FrameLayout {
    public static final int Success = 0;
    public static final int Empty = 1;
    public static final int Error = 2;
    public static final int No_Network = 3;
    public static final int Loading = 4;

    private final boolean isFirstVisible;
    private View contentView;
    private View emptyPage;
    private View errorPage;
    private View networkPage;
    private View loadingPage;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout);
        isFirstVisible = a.getBoolean(R.styleable.LoadingLayout_isFirstVisible, false);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            throw new IllegalStateException("LoadingLayout can host only one direct child");
        }
        contentView = getChildAt(0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        emptyPage = inflater.inflate(R.layout.loading_empty_page, this, false);
        errorPage = inflater.inflate(R.layout.loading_error_page, this, false);
        networkPage = inflater.inflate(R.layout.loading_nonetwork_page, this, false);
        loadingPage = inflater.inflate(R.layout.loading_loading_page, this, false);
        addView(emptyPage);
        addView(errorPage);
        addView(networkPage);
        addView(loadingPage);
        setStatus(isFirstVisible ? Success : Loading);
    }

    public void setStatus(int status) {
        if (contentView != null) {
            contentView.setVisibility(status == Success ? VISIBLE : GONE);
        }
        emptyPage.setVisibility(status == Empty ? VISIBLE : GONE);
        errorPage.setVisibility(status == Error ? VISIBLE : GONE);
        networkPage.setVisibility(status == No_Network ? VISIBLE : GONE);
        loadingPage.setVisibility(status == Loading ? VISIBLE : GONE);
    }
}
