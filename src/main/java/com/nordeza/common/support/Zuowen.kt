package com.nordeza.common.support

import com.nordeza.common.draw.bean.ZuowenCorrectBean

class Zuowen {
    companion object {
        /**
         * Shared process-wide state that lives until it is reassigned. The declared List type is
         * read-only, so callers replace the list instead of mutating it.
         */
        var zuowenCorrectBeans: List<ZuowenCorrectBean> = mutableListOf<ZuowenCorrectBean>()
        var zuowenIds: List<Int> = mutableListOf<Int>()
        var zuowenEngCorrectBeans: List<ZuowenCorrectBean> = mutableListOf<ZuowenCorrectBean>()
        var zuowenEngIds: List<Int> = mutableListOf<Int>()
    }
}
