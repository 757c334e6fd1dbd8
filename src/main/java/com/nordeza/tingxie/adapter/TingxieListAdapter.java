/*
 * Lists past dictation records, each with its time taken, accuracy and submit time. The accuracy
 * is coloured by score band. The first row also shows a status label when its submit time is at
 * most ten minutes old. Taps on a row's container are reported as child clicks.
 */
package com.nordeza.tingxie.adapter;

import android.graphics.Color;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.tingxie.R;
import com.nordeza.tingxie.bean.TingxieRecordBean;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.List;

public class TingxieListAdapter extends BaseQuickAdapter<TingxieRecordBean.QueryDictateRecordBean.ListBean, BaseViewHolder> {
    public TingxieListAdapter(List<TingxieRecordBean.QueryDictateRecordBean.ListBean> data) {
        super(R.layout.item_tingxie_record, data);
        addChildClickViewIds(R.id.relativeItem);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder viewHolder, TingxieRecordBean.QueryDictateRecordBean.ListBean singleBean) {
        viewHolder.setText(R.id.useTime, singleBean.getTimeFormat());
        viewHolder.setText(R.id.correctRate, singleBean.getAccuracy() + "%");
        viewHolder.setText(R.id.tv_time, singleBean.getSubmitTime());

        // Scores below 60 are red, scores from 60 to 84 are orange, and scores of 85 or more are
        // green.
        if (singleBean.getAccuracy() < 60) {
            viewHolder.setTextColor(R.id.correctRate, Color.parseColor("#E34F4F"));
        } else if (singleBean.getAccuracy() < 85) {
            viewHolder.setTextColor(R.id.correctRate, Color.parseColor("#FF9E29"));
        } else {
            viewHolder.setTextColor(R.id.correctRate, Color.parseColor("#34C598"));
        }

        // The label can appear only on row 0, and only when isNow accepts that row's submit time.
        viewHolder.setVisible(R.id.tv_status,  getItemPosition(singleBean) == 0 && isNow(singleBean.getSubmitTime()));
    }



    /**
     * “刚刚”标签，当报告提交后的10分钟内，显示“刚刚”
     */
    private boolean isNow(String subTime) {
        // The time string is parsed in yyyy-MM-dd HH:mm:ss format with a zero offset.
        long time = TimeUtils.getMillis(subTime,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), 0, 1);
        long now = System.currentTimeMillis();
        // Integer division floors the minutes. A submission 10 min 45 s ago gives 645000 / 1000 /
        // 60 = 10, which is accepted, while one 11 minutes ago gives 11 and is rejected. A time in
        // the future gives a negative value and is also accepted.
        return (now - time) / 1000 / 60 <= 10;
    }


}
