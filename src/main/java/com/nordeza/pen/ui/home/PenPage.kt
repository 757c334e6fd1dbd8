/*
 * Holds a nullable list of untyped value lists, with equals, hashCode and copy generated for it.
 */
package com.nordeza.pen.ui.home

data class PenPage(val my_aiPenPaperPageIDRange: List<List<Any>>?)
