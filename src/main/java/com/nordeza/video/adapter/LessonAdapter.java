/*
 * Lists lessons in two row layouts registered for item types 1 and 2, with clicks on item_ll
 * reported as child clicks. Level-1 rows show the name; other rows show the section name, coloured
 * to highlight the one whose position equals pos.
 */
package com.nordeza.video.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.video.R;
import com.nordeza.video.bean.LessonListBean;

import java.util.List;

/**
 * 课程表adapter
 */
public class LessonAdapter extends BaseMultiItemQuickAdapter<LessonListBean, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row; it starts at 0.
     */
    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
        // A full refresh rebinds both the old and the new highlighted rows.
        notifyDataSetChanged();
    }

    public LessonAdapter(List<LessonListBean> data) {
        super(data);
        addItemType(1, R.layout.item_video_lesson_1);
        addItemType(2, R.layout.item_video_lesson_2);
        addChildClickViewIds(R.id.item_ll);
    }

    @Override
    protected void convert(BaseViewHolder holder, LessonListBean lessonListBean) {
        if (lessonListBean.getLevel() == 1) {
            holder.setText(R.id.item_tv, lessonListBean.getName());
        } else {
            // The bean's current adapter position is compared with pos on every bind.
            if (pos == getItemPosition(lessonListBean)) {
                holder.setTextColor(R.id.item_tv, getContext().getColor(com.nordeza.common.R.color.c_40adff));
            } else {
                holder.setTextColor(R.id.item_tv, getContext().getColor(com.nordeza.common.R.color.c_41454a));
            }
            holder.setText(R.id.item_tv, lessonListBean.getSection_name());
        }
    }
}
