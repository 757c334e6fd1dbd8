/*
 * Lazily builds one shared Room database and its pen-stroke DAO on first access, under a lock.
 */
package com.nordeza.aishufa.database

import androidx.room.Room
import com.nordeza.aishufa.word.App
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED

object ShufaDataFactory {

    const val dbName="hd_pen_data_sql.db"

    /**
     * 获取数据库实例
     */
    val appDatabase: ShufaDatabase by lazy(mode = SYNCHRONIZED) {
        // A schema version change drops and recreates the tables, losing stored strokes.
        return@lazy Room.databaseBuilder(App.getContext(), ShufaDatabase::class.java, dbName)
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * 获取压感dao
     */
    val penStrokeDao:PenStrokeDao by lazy(mode= SYNCHRONIZED){
        appDatabase.penStrokeDao()
    }
}
