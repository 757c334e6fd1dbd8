/*
 * Checks ArrayStack's bounded behaviour. With capacity 4, pushing a to e keeps only the newest
 * four, peek1 to peek3 read the top three without removing them, pop removes the top, and clear
 * empties the stack.
 */
package com.nordeza.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArrayStackTest {

    /** GrayMaskView keeps the last strokes in a stack of 4 and compares the newest three. */
    @Test
    public void aFullStackDropsItsOldestAndPeeksFromTheTop() {
        ArrayStack<String> stack = new ArrayStack<>(4);
        for (String s : new String[]{"a", "b", "c", "d", "e"}) stack.push(s);
        assertEquals(4, stack.getSize());
        assertEquals("e", stack.peek1());
        assertEquals("d", stack.peek2());
        assertEquals("c", stack.peek3());
        assertEquals("e", stack.pop());
        assertEquals("d", stack.peek1());
        stack.clear();
        assertEquals(0, stack.getSize());
    }
}
