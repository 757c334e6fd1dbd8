package com.nordeza.common.network

/**
 * 埋点数据
 */
class PointData {
}
