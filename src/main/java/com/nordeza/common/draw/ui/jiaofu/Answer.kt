/*
 * Holds one hot spot's recognized text, expected answer and position.
 */
package com.nordeza.common.draw.ui.jiaofu

data class Answer(var hotSpotId: String, var ocrResult: String, var rightAnswer: String, var x1: Double, var y1: Double)
