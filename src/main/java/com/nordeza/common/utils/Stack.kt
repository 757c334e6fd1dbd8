/*
 * Declares a generic stack contract: pop, three peek methods, size and emptiness checks.
 */
package com.nordeza.common.utils

/**
 * 栈接口
 */
interface Stack<E> {
    /**
     * 弹出一个元素
     */
    fun pop() : E

    /**
     * 栈顶元素的值
     */
    fun peek1() : E

    fun peek2() : E

    fun peek3() : E
    /**
     * 获取栈的大小
     */
    fun getSize() : Int

    /**
     * 判断栈是否为空
     */
    fun isEmpty() : Boolean
}
