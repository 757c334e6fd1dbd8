/*
 * Binds CourseRecordBean.Bean items into three row kinds chosen per item: a text heading, a
 * swipeable course row with picture and name, and a "no more" footer. Delete and content taps on a
 * course row pass its position to the registered onSwipeListener.
 */
package com.nordeza.common.support;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nordeza.common.R;
import com.nordeza.common.entity.CourseRecordBean;
import com.nordeza.common.utils.GlideUtils;
import com.nordeza.common.widget.MoreBaseHolder;
import com.nordeza.common.widget.MroeBaseAdapter;
import com.nordeza.common.widget.SwipeMenuView;

public class CourseRecordListAdapter extends MroeBaseAdapter<CourseRecordBean.Bean> {

    public CourseRecordListAdapter( Context context, int loadType) {
        super( context, loadType);
    }

    @Override
    public int[] getLayoutId() {
        // Listed in the order of the view types 0, 1 and 2 returned below.
        return new int[]{R.layout.item_course_record,R.layout.item_course_learn_record,R.layout.layout_no_more};
    }

    @Override
    public int getItemViewType(int position) {
        // A non-empty title makes a heading (0), except the marker "no_more", which makes the
        // footer (2); an empty or null title means a course row (1).
        if (!TextUtils.isEmpty(getDataList().get(position).getTitle())){
            if ("no_more".equals(getDataList().get(position).getTitle()))
            return 2;
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindItemHolder(MoreBaseHolder holder, final int position) {
        CourseRecordBean.Bean item = getDataList().get(position);
        // The footer has nothing to bind.
        if (getItemViewType(position) == 2){

        }else if (getItemViewType(position) == 0){
            holder.setText(R.id.item_tv,item.getTitle());
        }else {
            GlideUtils.LoadImage(mContext,item.getTitle_pic(),holder.getImageView(R.id.item_iv));
            holder.setText(R.id.item_title,item.getCourse_name());
            ((SwipeMenuView) holder.itemView).setIos(false).setLeftSwipe(true);
            holder.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is fixed at bind time, and taps are ignored while no listener
                    // is set.
                    if (mOnSwipeListener != null) mOnSwipeListener.onDel(position);
                }
            });
            holder.getView(R.id.swipe_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener != null) mOnSwipeListener.onClick(position);
                }
            });
        }


    }

    private onSwipeListener mOnSwipeListener;

    public interface onSwipeListener {
        void onDel(int pos);
        void onClick(int pos);
    }

    /**
     * Registers the listener for both delete and content taps on course rows.
     */
    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }
}
