/*
 * Shows a row of text labels with at most one selected index, nowSelect. A tap on an unselected
 * label moves the selection, redraws every row and then tells the listener. A tap on the selected
 * label does nothing. refresh replaces the data and selects index 0 without calling the listener.
 * loadMore appends data and keeps the selection, and setNowSelect moves the selection from
 * outside, also without calling the listener.
 */
package com.nordeza.aishufa.v2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.aishufa.R;

import java.util.ArrayList;
import java.util.List;

public class RecordV2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> data;
    private LayoutInflater inflater;
    private Context mContext;
    private OnItemClickListener listener;
    /**
     * -1 matches no row, so nothing is selected until refresh or setNowSelect runs.
     */
    private int nowSelect = -1;

    public void setNowSelect(int nowSelect) {
        this.nowSelect = nowSelect;
        notifyDataSetChanged();
    }

    public RecordV2Adapter(Context context) {
        data = new ArrayList<>();
        mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_record_name, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String info = data.get(position);
        ViewHolder mHolder = (ViewHolder) holder;
        mHolder.tv_grade.setText(info);
        // The selected row gets a bold typeface; the other branch resets background, color and
        // typeface because holders are recycled.
        if (position == nowSelect) {
            mHolder.tv_grade.setBackgroundResource(R.mipmap.iv_record_top_nomal);
            mHolder.tv_grade.setTextColor(Color.parseColor("#666666"));
            mHolder.tv_grade.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            mHolder.tv_grade.setBackgroundResource(R.mipmap.iv_record_top_select);
            mHolder.tv_grade.setTextColor(Color.parseColor("#FFFFFF"));
            mHolder.tv_grade.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    // 自定义ViewHolder类
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_grade;

        private ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_grade = itemView.findViewById(R.id.tv_grade);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            int adapterPosition = getAdapterPosition();
            // Rejects NO_POSITION (-1) and any index past the end, which can occur while data
            // changes.
            if (adapterPosition < 0 || adapterPosition >= getItemCount()) {
                return;
            }
            // A tap on the current selection is ignored, so the listener only hears of real
            // changes.
            if (nowSelect == adapterPosition) {
                return;
            }
            // The selection is stored and rows are redrawn before the listener runs, so the
            // listener sees the new state.
            nowSelect = adapterPosition;
            notifyDataSetChanged();
            listener.onItemClick(data.get(adapterPosition), adapterPosition);
        }
    }

    public void refresh(List<String> data) {
        this.data.clear();
        this.data.addAll(data);
        // Selects the first label after each refresh; with an empty list, index 0 matches no row.
        nowSelect = 0;
        notifyDataSetChanged();
    }

    public void loadMore(List<String> data) {
        // Appends without changing nowSelect, so the selected index stays on the same label.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String info, int pos);
    }
}
