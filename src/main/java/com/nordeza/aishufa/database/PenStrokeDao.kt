/*
 * Room queries that insert, delete and list rows of the PenStroke table.
 */
package com.nordeza.aishufa.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface PenStrokeDao {

    @Insert
    fun insert(penStroke: PenStrokeData): Long?

    @Query("delete from PenStroke where _id=:id")
    fun deleteById(id:Int):Int

    /**
     * Strict less-than, so the row whose _id equals maxId is kept.
     */
    @Query("delete from PenStroke where _id<:maxId")
    fun delete(maxId: Int):Int

    @Query("select * from PenStroke")
    fun queryAll():List<PenStrokeData>
}
