/*
 * Keeps the rows in one private list and turns them into views. onCreateViewHolder inflates the
 * layout picked by the view type, and each bind goes straight to the subclass's onBindItemHolder
 * with the row's position, which indexes getDataList(). addAll and clear change the list and send
 * the matching notification, so the views stay in step with getItemCount.
 */
package com.nordeza.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter with several row layouts: getLayoutId()[viewType] is the layout of rows of that
 * type (getItemViewType), and onBindItemHolder fills a row. loadType, the paging style the list
 * was made with, is kept for subclasses; nothing here reads it.
 */
public abstract class MroeBaseAdapter<T> extends RecyclerView.Adapter<MoreBaseHolder> {
    protected Context mContext;
    protected int loadType;
    private final LayoutInflater inflater;
    private final List<T> mDataList = new ArrayList<>();

    public MroeBaseAdapter(Context context, int loadType) {
        this.mContext = context;
        this.loadType = loadType;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract int[] getLayoutId();

    public abstract void onBindItemHolder(MoreBaseHolder holder, int position);

    @NonNull
    @Override
    public MoreBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType is not overridden here, so unless a subclass overrides it, every row has
        // type 0 and uses getLayoutId()[0]. A type at or past the array's length throws.
        return new MoreBaseHolder(inflater.inflate(getLayoutId()[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MoreBaseHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /** The adapter's own list: callers may remove rows from it and notify. */
    public List<T> getDataList() {
        return mDataList;
    }

    public void addAll(Collection<T> list) {
        // start is the old size, so with 10 rows and 5 added, the notice covers positions 10 to
        // 14.
        int start = mDataList.size();
        mDataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
