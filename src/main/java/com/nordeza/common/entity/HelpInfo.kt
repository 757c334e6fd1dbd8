/*
 * Wraps a list of VideoResponse values that, unlike the other fields shown, cannot be null.
 */
package com.nordeza.common.entity

data class HelpInfo(
    var videos: List<VideoResponse>
)
