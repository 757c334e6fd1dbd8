/*
 * Displays one row per string title, each with the title text and a horizontal nested
 * TextBookSingleWordAdapter. Every row gives its nested adapter the same sectionBeans list, which
 * the constructor creates empty. A tap on a nested item comes up as onChildRvItemClick with the
 * row and item positions. A tap on the report view comes up as onItemClick with the row's title.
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

public class StrokeRadicalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<String> addresses;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Shared by every row's nested adapter, and assigned only in the constructor.
     */
    private ArrayList<SyncCourseDetailBean.LessonsBean.SectionBean> sectionBeans;

    public StrokeRadicalAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        addresses = new ArrayList<>();
        sectionBeans = new ArrayList<>();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_textbook_content, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.text_chapter_name.setText(addresses.get(position));

        viewHolder.recycler_item_text.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Each bind makes a fresh nested adapter and layout manager, so nothing from a recycled
        // row's earlier binding carries over.
        TextBookSingleWordAdapter adapter = new TextBookSingleWordAdapter(context, sectionBeans);
        viewHolder.recycler_item_text.setAdapter(adapter);
        adapter.setListener(new TextBookSingleWordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String item, int position1) {
                // Only positions are forwarded and the item string is dropped. position is the
                // outer row captured at bind time and position1 is the nested item, so a tap on
                // the third item of row 1 reports (1, 2).
                if (listener != null)
                    listener.onChildRvItemClick(position, position1);
            }

            @Override
            public void onLastText(View view, int position) {

            }
        });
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

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView text_chapter_name, text_chapter_report;
        private RecyclerView recycler_item_text;

        private ViewHolder(View itemView) {
            super(itemView);

            text_chapter_name = itemView.findViewById(R.id.text_chapter_name);
            text_chapter_report = itemView.findViewById(R.id.text_chapter_report);
            recycler_item_text = itemView.findViewById(R.id.recycler_item_text);
            // Unlike in StrokeContentAdapter, the report view stays visible here, so its clicks
            // reach onClick.
            text_chapter_report.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            int viewId = v.getId();
            if (viewId == R.id.text_chapter_report) {
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Passes the title string of the tapped row, and ignores taps while the row
                    // has no adapter position.
                    listener.onItemClick(addresses.get(getAdapterPosition()));
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String item);

        void onChildRvItemClick(int position, int position1);
    }
}
