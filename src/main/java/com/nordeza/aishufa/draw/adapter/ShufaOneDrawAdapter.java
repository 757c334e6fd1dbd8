/*
 * Fills each row of item_sf_one_compare with a star rating and a stroke drawing for one record.
 * convert clears the SFOneDrawView and draws from the record's COORDINATE list. When that list is
 * null or empty, it draws from Base_COORDINATE instead, a JSON string of a two-level string array.
 * Both drawCoordinate overloads walk the same nested structure: each inner entry is an "x,y" or
 * "x,y,status" string. Each entry is parsed and passed to drawPoint with its index in the inner
 * list and the record's UNIT_X0 and UNIT_Y0. Taps on frame_item are reported as child clicks.
 */
package com.nordeza.aishufa.draw.adapter;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nordeza.aishufa.R;
import com.nordeza.aishufa.draw.SFOneDrawView;
import com.nordeza.aishufa.request.ReqPage1Word;

import java.util.Arrays;
import java.util.List;

import per.wsj.library.AndRatingBar;

public class ShufaOneDrawAdapter extends BaseQuickAdapter<ReqPage1Word.Data.RecordBean, BaseViewHolder> {
    public ShufaOneDrawAdapter(List<ReqPage1Word.Data.RecordBean> data) {
        super(R.layout.item_sf_one_compare, data);
        addChildClickViewIds(R.id.frame_item);
    }

    @Override
    protected void convert(BaseViewHolder mHolder, ReqPage1Word.Data.RecordBean recordBean) {
        AndRatingBar view = mHolder.getView(R.id.and_ratin);
        // The star count and the rating both take STAR, so every star shown is filled; STAR 3
        // gives three filled stars.
        view.setNumStars(recordBean.getSTAR());
        view.setRating(recordBean.getSTAR());

        SFOneDrawView view1 = mHolder.getView(R.id.compare_v2);
        // Rows are recycled, so without this the view would keep strokes from the record it showed
        // before.
        view1.clearAll();//清除之前所有绘制的路径
        if (recordBean.getCOORDINATE() == null || recordBean.getCOORDINATE().isEmpty()) {
            drawCoordinate(recordBean.Base_COORDINATE, recordBean.getUNIT_X0(), recordBean.getUNIT_Y0(), view1);
        } else {
            drawCoordinate(recordBean.getCOORDINATE(), recordBean.getUNIT_X0(), recordBean.getUNIT_Y0(), view1);
        }
    }

    /**
     * @Description 页面1，pinyin 数据结构与画笔
     */
    private void drawCoordinate(String stringOrigin, float unit_x0, float unit_y0, SFOneDrawView sfOneDrawView) {
        // The JSON [["10,20","30,40,1"]], for example, parses into one inner array of two point
        // strings.
        String[][] stringArrays = GsonUtils.fromJson(stringOrigin, String[][].class);
        for (String[] stringArray : stringArrays) {
            List<String> strings = Arrays.asList(stringArray);
            for (int i = 0; i < strings.size(); i++) {
                // Null entries are skipped, but i still advances, so the points after a null keep
                // their index.
                if (strings.get(i) != null) {
                    String[] points = strings.get(i).split(",");
                    float startX = Float.parseFloat(points[0]);
                    float startY = Float.parseFloat(points[1]);
                    int status = 0;
                    // "12.5,30" yields status 0 and "12.5,30,2" yields status 2. Each entry needs
                    // at least two comma-separated numbers, and Float.parseFloat or
                    // Integer.parseInt throw NumberFormatException on text that is not a number.
                    if (points.length > 2) {
                        status = Integer.parseInt(points[2]);
                    }
                    // i counts within the inner array, so each inner array starts again at index
                    // 0.
                    sfOneDrawView.drawPoint(i, status, startX, startY, unit_x0, unit_y0);
                }
            }
        }
    }

    /**
     * 根据坐标进行画笔绘制
     *
     * @param coordinate 绘制笔画顺序
     */
    private void drawCoordinate(List<List<String>> coordinate, float unit_x0, float unit_y0, SFOneDrawView sfOneDrawView) {
        //每个字，画笔，状态，xy坐标
        if (coordinate == null || coordinate.size() < 1) {
            sfOneDrawView.clearAll();//清除之前所有绘制的路径
            return;
        }
        for (int i = 0; i < coordinate.size(); i++) {
            for (int j = 0; j < coordinate.get(i).size(); j++) {
                if (coordinate.get(i).get(j) != null) {
                    String[] points = coordinate.get(i).get(j).split(",");
                    float startX = Float.parseFloat(points[0]);
                    float startY = Float.parseFloat(points[1]);
                    int status = 0;
                    if (points.length > 2) {
                        status = Integer.parseInt(points[2]);
                    }
                    // As in the string overload, j restarts at 0 for each inner list, and null
                    // entries are skipped without shifting the later indices.
                    sfOneDrawView.drawPoint(j, status, startX, startY, unit_x0, unit_y0);
                }

            }

        }
    }
}
