package com.dalrilor.bpen.callback;

import com.dalrilor.bpen.model.PointData;

import java.util.List;

/**
 * 笔迹点数据回调接口。
 */
public interface PointDataCallback {
    /**
     * 笔迹点数据回调。
     *
     * @param points  笔迹点列表
     * @param pageIndex 索引
     */
    void onPointsReceived(List<PointData> points, int pageIndex);
}
