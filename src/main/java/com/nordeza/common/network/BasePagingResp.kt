package com.nordeza.common.network

/**
 * @param [curPage] 当前页
 * @param [offset] 偏移量
 * @param [over] 是否已经到达列表末端 true：已经没更多数据了  false：列表还没到达末端，还可以加载更多数据
 * @param [pageCount] 总页数
 * @param [size] 每页的数据个数
 * @param [total] 总数据个数
 * @param [datas] 数据
 */
data class BasePagingResp<T>(var curPage: Int,
var offset: Int,
var over: Boolean,
var pageCount: Int,
var size: Int,
var total: Int,
var datas: T)
