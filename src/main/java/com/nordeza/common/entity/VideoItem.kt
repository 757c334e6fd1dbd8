/*
 * Pairs a video src string with a version string; either may be null.
 */
package com.nordeza.common.entity

data class VideoItem(
    var src: String?,
    var version: String?
)
