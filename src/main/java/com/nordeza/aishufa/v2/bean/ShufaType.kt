/*
 * Holds one selectable category; the type adapter shows its name.
 */
package com.nordeza.aishufa.v2.bean

data class ShufaType(
   val name:String?,
   val id:Int,
)
