/*
 * Passes phone masking, cache size and cache clearing straight on to GkUtils, and sets a
 * RecyclerView's layout manager for the shufa screens.
 */
package com.nordeza.aishufa.utils;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.common.utils.GkUtils;

/**
 * View and account helpers of the shufa screens; masking and cache handling are the app's
 * (GkUtils).
 */
public class UiUtils {

    /** 13812345678 → 138****5678. */
    public static String PhoneNumber(String mobile) {
        return GkUtils.PhoneNumber(mobile);
    }

    /**
     * Returns the size already formatted as text by GkUtils.
     */
    public static String getTotalCacheSize(Context context) {
        return GkUtils.getTotalCacheSize(context);
    }

    public static void clearAllCache(Context context) {
        GkUtils.clearAllCache(context);
    }

    /** Lays the list out with the given manager. */
    public static void configRecycleView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        // Any manager already set is replaced.
        recyclerView.setLayoutManager(layoutManager);
    }
}
