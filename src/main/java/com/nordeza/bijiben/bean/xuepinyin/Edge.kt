package com.nordeza.bijiben.bean.xuepinyin

/**
 * One entry of a record page, wrapping the submission itself in node.
 */
data class Edge(
    val node: Node
)
