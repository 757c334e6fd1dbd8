/*
 * Holds an optional HelpInfo, so its video list sits behind one nullable level.
 */
package com.nordeza.common.entity

data class HelperConfig(
    var helpVideos: HelpInfo?
)
