package com.nordeza.bijiben.bean.kid

/**
 * A point on the page in pen coordinates, e.g. where a success mark goes.
 */
data class Point(var x: Float, var y: Float)
