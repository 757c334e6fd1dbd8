/*
 * A bounded stack over an ArrayList whose end is the top; push evicts index 0 when the stack is
 * full. With capacity 3, pushing a, b, c, d leaves b, c, d, with peek1 giving d and peek3 giving
 * b. pop and the peeks throw IndexOutOfBoundsException when too few elements are held.
 */
package com.nordeza.common.utils

/**
 * A stack that keeps at most [capacity] elements: pushing onto a full stack drops the oldest.
 * peek1 is the top (last pushed), peek2 the one below it, peek3 the third.
 */
class ArrayStack<E>(private val capacity: Int) : Stack<E> {
    private val items = ArrayList<E>(capacity)

    fun push(e: E) {
        if (items.size >= capacity) items.removeAt(0)
        items.add(e)
    }

    override fun pop(): E = items.removeAt(items.size - 1)

    override fun peek1(): E = items[items.size - 1]

    override fun peek2(): E = items[items.size - 2]

    override fun peek3(): E = items[items.size - 3]

    override fun getSize(): Int = items.size

    override fun isEmpty(): Boolean = items.isEmpty()

    fun clear() = items.clear()
}
