package com.nordeza.common.utils

/**
 * 队列接口
 */
interface Queue<E> {
    /**
     * 添加一个元素
     * 在队列末端进行插入
     */
    fun enqueue(e : E)

    /**
     * 弹出一个元素
     * 在队列首进行删除
     */
    fun dequeue() : E

    /**
     * 队列中第一个元素的值
     */
    fun getFront() : E

    /**
     * 获取队列的大小
     */
    fun getSize() : Int

    /**
     * 判断队列是否为空
     */
    fun isEmpty() : Boolean
}
