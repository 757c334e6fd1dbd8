package com.dalrilor.bpen.callback;

import com.dalrilor.bpen.model.PointData;

import java.util.List;

/**
 * 离线储存文件读取回调接口。
 */
public interface StoreDataCallback {
    /**
     * 实时数据点回调。
     *
     * @param mac 原始数据
     * @param datas 解析后的实时数据点列表
     */
    void RealtimeCalback(byte[] mac, List<PointData> datas);

    /**
     * 批量数据点回调。
     *
     * @param mac 原始数据
     * @param batch 批量数据点列表
     */
    void BatchTimeCalback(byte[] mac, List<PointData> batch);
}
