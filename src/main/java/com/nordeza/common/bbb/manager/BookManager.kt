/*
 * Sorts integer book type codes into families by fixed membership. Each check is a plain
 * comparison with no shared state, and the four sets share no code.
 */
package com.nordeza.common.bbb.manager

/**
 * 书籍管理类
 */
object BookManager {

    /**
     * 是否是书法同步练
     */
    fun isShufaSyncBook(bookType: Int): Boolean {
        return bookType == 1 || bookType == 2 || bookType == 16
    }

    /**
     * 是否是书法单字
     */
    fun isShufaOneBook(bookType: Int): Boolean {
        return bookType == 3
    }

    /**
     * 是否是听写
     */
    fun isTingxieBook(bookType: Int): Boolean {
        return bookType == 5 || bookType == 6 || bookType == 7
    }

    /**
     * 是否是笔记本
     */
    fun isBijibenBook(bookType: Int): Boolean {
        // Codes 9, 11, 12, 17 and 18 fall in none of these sets; PageJumpManager compares them
        // directly.
        return bookType == 4 || bookType == 8 || bookType == 10 || bookType == 13 || bookType == 14 || bookType == 15

    }

}
