package com.nordeza.common.support

import com.nordeza.common.draw.bean.ZuowenCorrectBean

class Zuowen {
    companion object {
        /**
         * Shared process-wide state: the pen drawing code adds to these lists and the correction
         * screens sort and read them.
         */
        var zuowenCorrectBeans: MutableList<ZuowenCorrectBean> = mutableListOf<ZuowenCorrectBean>()
        var zuowenIds: MutableList<Int> = mutableListOf<Int>()
        var zuowenEngCorrectBeans: MutableList<ZuowenCorrectBean> = mutableListOf<ZuowenCorrectBean>()
        var zuowenEngIds: MutableList<Int> = mutableListOf<Int>()
    }
}
