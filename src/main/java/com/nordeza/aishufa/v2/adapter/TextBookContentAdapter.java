/*
 * Displays lessons as cards, each with the lesson name, a report view and a wrapping Flexbox grid
 * of the lesson's sections. The type field sets the card background, whether the report view stays
 * visible, and which nested adapter draws the sections. Type 3 uses SingleStrokeAdapter, other
 * types use TextBookSingleWordAdapter, and type 4 gets only the first section. Nested taps come
 * back through onChildRvItemClick with the lesson and section positions plus the section's name
 * and word image. The report view's tap comes back through onItemClick with the course id and
 * lesson id.
 */
package com.nordeza.aishufa.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordeza.aishufa.R;
import com.nordeza.common.utils.LogUtil;
import com.nordeza.aishufa.v2.bean.SyncCourseDetailBean;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class TextBookContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<SyncCourseDetailBean.LessonsBean> addresses;
    /**
     * Passed to every TextBookSingleWordAdapter. Only the two-argument setData assigns it, and the
     * one-argument setData leaves the last value in place, which is null before the first such
     * call.
     */
    private String word_img_type;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Stays 1 when the one-argument constructor is used. No method changes it afterwards, so it is
     * fixed for the adapter's lifetime.
     */
    private int type = 1;

    public TextBookContentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        addresses = new ArrayList<>();
    }

    public TextBookContentAdapter(Context context, int type) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        addresses = new ArrayList<>();
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_textbook_content, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (type == 4) {
            viewHolder.item_layout.setBackgroundResource(R.drawable.shape_rv_white_10);
        } else {
            viewHolder.item_layout.setBackgroundResource(R.drawable.shape_rv_white_20);
        }

        viewHolder.text_chapter_name.setText(addresses.get(position).getName());
        // A new FlexboxLayoutManager is made on each bind so that items flow in rows and wrap. Its
        // canScrollVertically is overridden to return true.
        viewHolder.recycler_item_text.setLayoutManager(new FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        // The report view is only ever hidden here, never shown again. Because type does not
        // change, every row of one adapter gets the same visibility.
        if (type != 1) viewHolder.text_chapter_report.setVisibility(View.GONE);

        if (type == 3) {
            SingleStrokeAdapter adapter = new SingleStrokeAdapter(context, addresses.get(position).getSection());
            viewHolder.recycler_item_text.setAdapter(adapter);
            adapter.setListener(new SingleStrokeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String item1, int position2) {
                    // Name and word image are read from this lesson's section at position2. That
                    // index lines up because SingleStrokeAdapter was given the same section list.
                    if (listener != null)
                        listener.onChildRvItemClick(position, position2, addresses.get(position).getSection().get(position2).getName(), addresses.get(position).getSection().get(position2).getWord_img());
                }
            });
        } else {
            TextBookSingleWordAdapter adapter;
            // For type 4 with a non-empty section list, the nested adapter gets a new one-element
            // list holding section 0. A null or empty list goes to the else branch as it is.
            if (type == 4 && addresses.get(position).getSection() != null && !addresses.get(position).getSection().isEmpty()) {
                List<SyncCourseDetailBean.LessonsBean.SectionBean> list = new ArrayList();
                list.add(addresses.get(position).getSection().get(0));
                adapter = new TextBookSingleWordAdapter(context, list, word_img_type, type);
            } else {
                adapter = new TextBookSingleWordAdapter(context, addresses.get(position).getSection(), word_img_type, type);

            }
            viewHolder.recycler_item_text.setAdapter(adapter);
            adapter.setListener(new TextBookSingleWordAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String item1, int position2) {
                    // Sections are read from the lesson's full list by position2. With type 4 the
                    // nested list holds only section 0, so an index of 0 reads that same section.
                    // position is the lesson index captured at bind.
                    if (listener != null)
                        listener.onChildRvItemClick(position, position2, addresses.get(position).getSection().get(position2).getName(), addresses.get(position).getSection().get(position2).getWord_img());
                }

                @Override
                public void onLastText(View res, int position2) {
                    if (listener != null) {
                        // Forwards the lesson position rather than the nested position2, together
                        // with the view the nested adapter supplied.
                        listener.onLastText(res, position);
                        LogUtil.i("配对成功2");
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public ArrayList<SyncCourseDetailBean.LessonsBean> getData() {
        // Returns the live list that backs the adapter, not a copy.
        return addresses;
    }

    public void setData(List<SyncCourseDetailBean.LessonsBean> address) {
        addresses.clear();
        addresses.addAll(address);
        notifyDataSetChanged();
    }

    public void setData(List<SyncCourseDetailBean.LessonsBean> address, String type) {
        addresses.clear();
        addresses.addAll(address);
        // The String parameter named type sets word_img_type, not the int type field.
        word_img_type = type;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView text_chapter_name, text_chapter_report;
        private RecyclerView recycler_item_text;
        private RelativeLayout item_layout;

        private ViewHolder(View itemView) {
            super(itemView);

            text_chapter_name = itemView.findViewById(R.id.text_chapter_name);
            text_chapter_report = itemView.findViewById(R.id.text_chapter_report);
            recycler_item_text = itemView.findViewById(R.id.recycler_item_text);
            item_layout = itemView.findViewById(R.id.item_layout);
            text_chapter_report.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            int viewId = v.getId();
            if (viewId == R.id.text_chapter_report) {
                int adapterPosition = getAdapterPosition();
                // Passes the course id first and the lesson id second, both as strings; a tap
                // while a change is pending (NO_POSITION, -1) is ignored.
                if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onItemClick(addresses.get(adapterPosition).getCourse_id() + "", addresses.get(adapterPosition).getId() + "");
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String item, String item1);

        void onChildRvItemClick(int position, int position1, String name, String wordImg);

        void onLastText(View view, int position);
    }
}
