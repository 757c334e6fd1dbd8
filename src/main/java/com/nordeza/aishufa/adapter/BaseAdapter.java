package com.nordeza.aishufa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.common.widget.MoreBaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of one row layout: the subclass names the layout and binds each row.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<MoreBaseHolder> {
    protected Context mContext;
    private final LayoutInflater inflater;
    private final List<T> mDataList = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(MoreBaseHolder holder, int position);

    @NonNull
    @Override
    public MoreBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MoreBaseHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MoreBaseHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataList(List<T> list) {
        mDataList.clear();
        if (list != null) mDataList.addAll(list);
        notifyDataSetChanged();
    }
}
