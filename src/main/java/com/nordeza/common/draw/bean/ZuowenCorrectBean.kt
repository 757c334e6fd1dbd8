package com.nordeza.common.draw.bean

/**
 * The area written on one composition page: the bounds of its points, and the page they lie on.
 */
class ZuowenCorrectBean {
    var minX = 0f
    var maxX = 0f
    var minY = 0f
    var maxY = 0f
    var pageId = 0L
    var sizeType = 0
}
