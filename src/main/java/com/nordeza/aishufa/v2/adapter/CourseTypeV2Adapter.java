/*
 * Shows course type strings as selectable rows, keeping one selected index. refresh replaces the
 * data and always selects the first row. A tap on a different row moves the selection, rebinds all
 * rows and reports the row's text and position. getNowSelect lets the caller read the current
 * choice.
 */
package com.nordeza.aishufa.v2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.aishufa.R;

import java.util.ArrayList;
import java.util.List;

public class CourseTypeV2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private List<String> data = new ArrayList<>();
    /**
     * 当前选中的角标
     */
    private int nowSelect = -1;

    public CourseTypeV2Adapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_type_course, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String bean = data.get(position);
        ViewHolder vh = (ViewHolder) holder;
        vh.tv_grade.setText(bean);

        // The selected row gets the rounded light background with green text; the others get a
        // transparent background with dark text.
        if (position == nowSelect) {
            vh.tv_grade.setBackgroundResource(R.drawable.shape_bg_c9f1fe_16);
            vh.tv_grade.setTextColor(Color.parseColor("#47D354"));
        } else {
            vh.tv_grade.setBackgroundResource(R.color.float_transparent);
            vh.tv_grade.setTextColor(Color.parseColor("#41454A"));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void refresh(List<String> list) {
        this.data.clear();
        this.data.addAll(list);

        // Resets to 0 even when the new list is empty, so getNowSelect can return 0 while there
        // are no rows.
        nowSelect = 0;
        notifyDataSetChanged();
    }

    public void loadMore(List<String> list) {
        // Appends without moving the selection.
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public int getNowSelect() {
        // Returns -1 before the first refresh; after a refresh it is the index of the last
        // selection.
        return nowSelect;
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_grade;

        private ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_grade = (TextView) itemView.findViewById(R.id.tv_grade);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps also leave the selection unchanged.
            if (listener == null) {
                return;
            }
            int position = getAdapterPosition();
            if (position >= 0 && position < getItemCount()) {

                // Repeated taps on the selected row are ignored.
                if (nowSelect == position) {
                    return;
                }
                nowSelect = position;
                notifyDataSetChanged();
                listener.onItemClick(data.get(position), position);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String content, int position);
    }
}
