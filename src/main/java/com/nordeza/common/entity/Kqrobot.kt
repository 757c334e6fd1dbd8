/*
 * Wraps one nullable Double named enable, with data-class equality and copy.
 */
package com.nordeza.common.entity

data class Kqrobot(var enable: Double?)
