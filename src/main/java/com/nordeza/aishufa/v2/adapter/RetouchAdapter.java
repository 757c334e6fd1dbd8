/*
 * Displays a list whose row count follows a list of strings, while every row shows the same
 * bundled icon loaded with Glide. Callers pass the strings through a constructor or through
 * setData, which replaces the held list and refreshes all rows. The string values themselves are
 * never read when binding.
 */
package com.nordeza.aishufa.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordeza.aishufa.R;

import java.util.ArrayList;
import java.util.List;

public class RetouchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<String> addresses;
    private Context context;

    public RetouchAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        addresses = new ArrayList<>();
    }

    public RetouchAdapter(Context context, List<String> address) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        addresses = new ArrayList<>();
        // The caller's elements are copied into this adapter's own ArrayList, so later changes to
        // the caller's list reach the adapter only through setData. A null list makes addAll throw
        // NullPointerException.
        addresses.addAll(address);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_retouch, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The position is not used here. Each row loads the same mipmap resource, so only
        // getItemCount depends on the data.
        Glide.with(context).load(R.mipmap.icon_retouch).into(viewHolder.textbook_single_word);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public void setData(List<String> address) {
        addresses.clear();
        addresses.addAll(address);
        notifyDataSetChanged();
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView textbook_single_word;

        private ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            textbook_single_word = itemView.findViewById(R.id.textbook_single_word);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
