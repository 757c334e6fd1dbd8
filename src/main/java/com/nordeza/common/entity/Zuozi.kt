/*
 * Holds four nullable Double measurements in a mutable data class.
 */
package com.nordeza.common.entity

data class Zuozi (
    var apparentDistance: Double?,
    var attention: Double?,
    var mentalState: Double?,
    var postureScreenshot: Double?
)
