/*
 * Displays lessons as rows, each with the lesson name and a horizontal nested list of that
 * lesson's sections drawn by a SingleStrokeAdapter. A section tap in the nested list comes up
 * through this adapter's listener as onChildRvItemClick. It carries the lesson position, the
 * section position and the section id as a string. Data is set only through setData, which
 * replaces the lesson list and rebinds every row.
 */
package com.nordeza.aishufa.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.aishufa.R;
import com.nordeza.aishufa.v2.bean.SyncCourseDetailBean;

import java.util.ArrayList;
import java.util.List;

public class StrokeContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<SyncCourseDetailBean.LessonsBean> addresses;
    private Context context;
    private OnItemClickListener listener;

    public StrokeContentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        addresses = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_textbook_content, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.text_chapter_name.setText(addresses.get(position).getName());

        // Every bind builds a new layout manager and a new SingleStrokeAdapter, so a recycled row
        // never keeps the sections of the lesson it showed before.
        viewHolder.recycler_item_text.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        SingleStrokeAdapter adapter = new SingleStrokeAdapter(context, addresses.get(position).getSection());
        viewHolder.recycler_item_text.setAdapter(adapter);
        adapter.setListener(new SingleStrokeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String item, int position1) {
                // position is the lesson index captured when this row was bound. The section id is
                // read again from the lesson list instead of being taken from item. For lesson 2
                // and section 0 this reports (2, 0, id of section 0 of lesson 2).
                if (listener != null)
                    listener.onChildRvItemClick(position, position1, addresses.get(position).getSection().get(position1).getId() + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public void setData(List<SyncCourseDetailBean.LessonsBean> address) {
        addresses.clear();
        addresses.addAll(address);
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RecyclerView recycler_item_text;
        private TextView text_chapter_name, text_chapter_report;

        private ViewHolder(View itemView) {
            super(itemView);

            text_chapter_name = itemView.findViewById(R.id.text_chapter_name);
            text_chapter_report = itemView.findViewById(R.id.text_chapter_report);
            recycler_item_text = itemView.findViewById(R.id.recycler_item_text);
            // The report view is hidden in every row, yet it still gets this click listener.
            // onClick below acts only on that view's id.
            text_chapter_report.setVisibility(View.GONE);
            text_chapter_report.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            int viewId = v.getId();
            if (viewId == R.id.text_chapter_report) {
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Passes the lesson id as a string, and only while the row has a valid adapter
                    // position.
                    listener.onItemClick(addresses.get(getAdapterPosition()).getId() + "");
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String item);


        void onChildRvItemClick(int position, int position1, String id);
    }
}
