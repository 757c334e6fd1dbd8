/*
 * Lists lessons, each row showing the lesson name above a horizontal child RecyclerView of its
 * sections, built with TextBookSingleWordAdapter. A tap in a child list reaches this adapter's
 * listener as onChildRvItemClick with the lesson position, the section index and the section name.
 * The report view is hidden whenever a holder is built, so its onItemClick path, which passes the
 * lesson id as a string, runs only if something else makes that view visible.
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

public class OneWordContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Lessons in display order; setData replaces its contents.
     */
    private ArrayList<SyncCourseDetailBean.LessonsBean> addresses;
    /**
     * Starts empty and is never filled here; a row's child adapter is built over it only when the
     * lesson has no section list.
     */
    private ArrayList<SyncCourseDetailBean.LessonsBean.SectionBean> sectionBeans;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener listener;

    public OneWordContentAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addresses = new ArrayList<>();
        this.sectionBeans = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_textbook_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        holder1.text_chapter_name.setText(addresses.get(position).getName());
        // A new layout manager and child adapter are made on every bind, so a recycled row never
        // shows the previous lesson's sections and its child list starts at its first item.
        holder1.recycler_item_text.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        List<SyncCourseDetailBean.LessonsBean.SectionBean> sections = addresses.get(position).getSection();
        // A non-null section list is copied into a new ArrayList for the child adapter; a null
        // list falls back to the shared empty sectionBeans.
        TextBookSingleWordAdapter adapter = new TextBookSingleWordAdapter(context, sections == null ? sectionBeans : new ArrayList<SyncCourseDetailBean.LessonsBean.SectionBean>(sections));
        holder1.recycler_item_text.setAdapter(adapter);
        adapter.setListener(new TextBookSingleWordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String item, int pos) {
                if (listener != null) {
                    // Looks the section up by the lesson position captured at bind time and the
                    // child index. For example, a tap on the first cell of lesson 2 reports (2, 0,
                    // name of that lesson's first section).
                    listener.onChildRvItemClick(position, pos, addresses.get(position).getSection().get(pos).getName());
                }
            }

            // The last-text callback from the child adapter is ignored here.
            @Override
            public void onLastText(View item, int pos) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView text_chapter_name;
        private TextView text_chapter_report;
        private RecyclerView recycler_item_text;

        private ViewHolder(View itemView) {
            super(itemView);
            text_chapter_name = itemView.findViewById(R.id.text_chapter_name);
            text_chapter_report = itemView.findViewById(R.id.text_chapter_report);
            recycler_item_text = itemView.findViewById(R.id.recycler_item_text);
            // Hidden once per holder; onBindViewHolder never sets this view's visibility.
            text_chapter_report.setVisibility(View.GONE);
            text_chapter_report.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.text_chapter_report) {
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Appending "" turns the lesson id into the String the listener expects.
                    listener.onItemClick(addresses.get(getAdapterPosition()).getId() + "");
                }
            }
        }
    }

    /**
     * Replaces the contents of the existing list and rebuilds every row with its child adapter; a
     * null argument makes addAll throw.
     */
    public void setData(List<SyncCourseDetailBean.LessonsBean> address) {
        addresses.clear();
        addresses.addAll(address);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(String item);

        void onChildRvItemClick(int item, int pos, String name);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
