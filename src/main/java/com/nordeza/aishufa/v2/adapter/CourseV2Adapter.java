/*
 * Lists courses taken from JuheBean entries, binding each row's name, a count of learners and a
 * cover image. refresh replaces the list and loadMore appends a further page. In both cases every
 * row is rebound. A row tap hands the whole entry to the listener, if one is set.
 */
package com.nordeza.aishufa.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordeza.aishufa.R;
import com.nordeza.tingxie.bean.JuheBean;

import java.util.ArrayList;
import java.util.List;

public class CourseV2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Rows in display order; a refresh followed by loadMore calls gives the pages one after
     * another.
     */
    private List<JuheBean.ListBean> data = new ArrayList<>();

    public CourseV2Adapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_v2_course, parent, false));
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        JuheBean.ListBean bean = data.get(position);
        ViewHolder vh = (ViewHolder) holder;
        // Each entry must carry a course object, since its name, views and title_pic are read
        // here.
        String courseName = bean.getCourse().getName();
        vh.tv_course_name.setText(courseName);

        // The view count is joined to a fixed suffix: 12 views gives "12人学过".
        String views = bean.getCourse().getViews() + "人学过";
        vh.tv_num.setText(views);
        // The cover address is a fixed image host followed by title_pic; the placeholder shows
        // while the image loads.
        Glide.with(mContext).load("https://img.cdn.example/"+bean.getCourse().getTitle_pic()).placeholder(R.mipmap.nordeza).into(vh.iv_course_logo);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public void refresh(List<JuheBean.ListBean> list){
        // Clearing first makes refresh a full replacement, unlike loadMore.
        this.data.clear();
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    public void loadMore(List<JuheBean.ListBean> list){
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_course_name,tv_num;
        private ImageView iv_course_logo;

        private ViewHolder( View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_course_name = (TextView) itemView.findViewById(R.id.tv_course_name);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            iv_course_logo = (ImageView) itemView.findViewById(R.id.iv_course_logo);

        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until setOnItemClickListener is called.
            if (listener == null){
                return;
            }
            int position = getAdapterPosition();
            // Skips taps while the position is unknown (-1), so data.get never receives an invalid
            // index.
            if (position >= 0 && position < getItemCount()){
                listener.onItemClick(data.get(position));
            }

        }
    }

    public interface OnItemClickListener {
        void onItemClick(JuheBean.ListBean bean);
    }
}
