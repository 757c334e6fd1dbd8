/*
 * Defines four direction constants, each naming a start and an end edge.
 */
package com.nordeza.common.utils.bean

enum class AnimaDirection {
    LEFT2RIGHT, TOP2BOTTOM, RIGHT2LEFT, BOTTOM2TOP
}
