/*
 * Shows grade names as selectable rows and keeps one selected index in nowSelect. refresh reverses
 * the incoming list in place and appends a "全部年级" entry. It then preselects the row whose text
 * matches the grade name derived from LaunchTools' stored grade, and tells the listener about it;
 * with no match it selects the appended last row. A tap on another row moves the selection,
 * rebinds every row and reports that row's text and position.
 */
package com.nordeza.aishufa.v2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.nordeza.aishufa.R;
import com.nordeza.common.support.LaunchTools;
import com.nordeza.common.utils.GradeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 顶部分类
 */
public class CourseGradeV2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Holds the reversed list followed by the "全部年级" entry, so after refresh it always has one
     * more item than the list passed in.
     */
    private List<String> data = new ArrayList<>();
    /**
     * 当前选中的角标
     */
    private int nowSelect = -1;

    public CourseGradeV2Adapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_course_grade, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String bean = data.get(position);
        ViewHolder vh = (ViewHolder) holder;
        vh.tv_grade.setText(bean);

        // The selected row gets the nomal background with grey bold text; every other row gets the
        // select background with white text.
        if (position == nowSelect) {
            vh.tv_grade.setBackgroundResource(R.mipmap.iv_course_top_nomal);
            vh.tv_grade.setTextColor(Color.parseColor("#666666"));
            vh.tv_grade.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            vh.tv_grade.setBackgroundResource(R.mipmap.iv_course_top_select);
            vh.tv_grade.setTextColor(Color.parseColor("#FFFFFF"));
            vh.tv_grade.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void refresh(List<String> list) {
        this.data.clear();
        // Reverses the caller's own list, so afterwards list.get(i) equals data.get(i) for every
        // index before the appended entry.
        Collections.reverse(list);
        this.data.addAll(list);
        this.data.add("全部年级");
        Log.d("dejkf ", "" + GsonUtils.toJson(this.data));

        //select grade
        String gradeList = GradeUtil.getGradeName("" + LaunchTools.Companion.getGrade());
        int nowGrade = -1;
        // Without a break the last match wins. Example: list [A,B,C] becomes data [C,B,A,全部年级]; a
        // stored grade named B gives nowGrade 1, and list.get(1) is B.
        for (int i =0;i<this.data.size();i++){
            if(this.data.get(i)!=null&&this.data.get(i).equals(gradeList)){
                nowGrade=i;
            }
        }
        if(nowGrade>-1){
            nowSelect = nowGrade;
            if (listener != null) {
                listener.onItemClick(list.get(nowGrade), nowSelect);
            }
        }else{
            // With no match, the appended "全部年级" entry (index data.size()-1) is selected, and the
            // listener is not called.
            nowSelect = this.data.size()-1;
        }
        notifyDataSetChanged();
    }

    public void loadMore(List<String> list) {
        // Appends without changing nowSelect, and no "全部年级" entry is added.
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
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
            if (listener == null) {
                return;
            }
            int position = getAdapterPosition();
            // getAdapterPosition returns -1 while the row's position is pending, and this check
            // drops such taps.
            if (position >= 0 && position < getItemCount()) {

                // Tapping the row that is already selected fires nothing, so the listener sees
                // only real changes.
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
