/*
 * Suspending wrappers that run each PenStrokeDao call on the IO dispatcher, so Room's blocking
 * calls stay off the caller's thread.
 */
package com.nordeza.aishufa.database

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PenStrokeManager {

    private val dao get() = ShufaDataFactory.penStrokeDao

    suspend fun insert(penStroke: PenStrokeData): Long? = withContext(Dispatchers.IO){
        dao.insert(penStroke)
    }

    suspend fun deleteById(_id: Int): Int = withContext(Dispatchers.IO){
        dao.deleteById(_id)
    }

    suspend fun delete(_maxId: Int): Int {
        // A maxId of -1 deletes nothing and returns 0 without touching the database.
        if (_maxId==-1) return 0
        return withContext(Dispatchers.IO){
            dao.delete(_maxId)
        }
    }

    suspend fun queryAll(): List<PenStrokeData> = withContext(Dispatchers.IO){
        dao.queryAll()
    }
}
