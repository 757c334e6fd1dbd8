/*
 * One stored pen-stroke row; an _id of 0 lets Room assign the next key on insert.
 */
package com.nordeza.aishufa.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "PenStroke")
data class PenStrokeData(
    @PrimaryKey(autoGenerate = true)
    var _id:Int=0,
    var hwrScoreID:String? = null,
    var dots:String? = null,
)
