/*
 * Room database at schema version 1 holding only the PenStroke table; Room generates the
 * implementation.
 */
package com.nordeza.aishufa.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [
        PenStrokeData::class
    ],
    version = 1,
    exportSchema = false
)
abstract class ShufaDatabase:RoomDatabase(){
    abstract fun penStrokeDao(): PenStrokeDao
}
