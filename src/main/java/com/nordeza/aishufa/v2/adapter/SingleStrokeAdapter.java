/*
 * Displays section entries as images, loading each entry's word image with Glide into a row
 * inflated from item_single_stroke. Data comes in through a constructor or through setData, and
 * both copy the entries into the adapter's own list. A row tap goes to an optional listener with
 * the entry's id as a string and its adapter position. Parent adapters in this package create one
 * of these per row and attach a listener right after building it.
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
import com.nordeza.aishufa.v2.bean.SyncCourseDetailBean;

import java.util.ArrayList;
import java.util.List;

public class SingleStrokeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<SyncCourseDetailBean.LessonsBean.SectionBean> addresses;
    private Context context;
    private OnItemClickListener listener;

    public SingleStrokeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        addresses = new ArrayList<>();
    }

    public SingleStrokeAdapter(Context context, List<SyncCourseDetailBean.LessonsBean.SectionBean> address) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        addresses = new ArrayList<>();
        addresses.addAll(address);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_single_stroke, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Each bind loads this position's word image into the recycled ImageView, replacing the
        // image the view held for its previous row.
        Glide.with(context).load(addresses.get(position).getWord_img()).into(viewHolder.textbook_single_word);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public void setData(List<SyncCourseDetailBean.LessonsBean.SectionBean> address) {
        addresses.clear();
        addresses.addAll(address);
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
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
            // getAdapterPosition returns NO_POSITION while the row is being removed or while a
            // data change is waiting for layout, and such taps are dropped. The id becomes text by
            // concatenation with an empty string, so an id of 42 is passed as "42".
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(addresses.get(getAdapterPosition()).getId() + "", getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String item, int position);
    }
}
