/*
 * Shows CourseList items in a RecyclerView, each row inflated from item_draw_shipin with a cover
 * image loaded by Glide and a display name. The adapter owns its list: addAllDevice replaces the
 * contents and clearDevice empties them, and each triggers a full refresh. A row click passes the
 * CourseList at that position to the listener registered through setOnItemClickListener.
 */
package com.nordeza.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordeza.video.R;
import com.nordeza.common.draw.bean.CourseList;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * addAllDevice copies the caller's elements into this list, so later changes to the caller's
     * list do not appear until the next call.
     */
    private ArrayList<CourseList> list;

    public CourseListAdapter(Context context ) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_draw_shipin, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        // The placeholder drawable shows until the cover finishes loading.
        Glide.with(context).load(list.get(position).getCover()).placeholder(com.nordeza.common.R.drawable.audio_seekbar_style).into(viewHolder.imageBijiShipin);
        viewHolder.textBookName.setText(list.get(position).getShowName());
        // The section name is hidden on every row in this list.
        viewHolder.textSectionName.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView textBookName, textSectionName;
        private ImageView imageBijiShipin;

        private ViewHolder(View itemView) {
            super(itemView);
            textBookName = itemView.findViewById(R.id.textBookName);
            textSectionName = itemView.findViewById(R.id.textSectionName);
            imageBijiShipin = itemView.findViewById(R.id.imageBijiShipin);
            this.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is NO_POSITION while the row is being removed or the data is changing;
            // skipping it avoids calling list.get(-1). Clicks are ignored while no listener is
            // set.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onColorClick(list.get(getAdapterPosition()));
            }
        }
    }


    public void clearDevice() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addAllDevice(List<CourseList> deviceBeans) {
        // Clearing first makes this a replacement rather than an append.
        list.clear();
        list.addAll(deviceBeans);
        notifyDataSetChanged();
    }

    /**
     * The listener is null until setOnItemClickListener is called.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onColorClick(CourseList courseList);
    }
}
