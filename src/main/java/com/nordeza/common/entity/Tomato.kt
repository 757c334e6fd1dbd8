/*
 * Bundles nullable FocusLearn and LeaveLearn objects with Double list and values.
 */
package com.nordeza.common.entity

data class Tomato(
    var _focus_learn: FocusLearn?,
    var _leave_learn: LeaveLearn?,
    var _reset: List<Double?>?,
    var maxPointCount: Double?,
    var pointRate: Double?
)
