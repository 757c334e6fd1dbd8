/*
 * Stores score JSON strings in a local SQLite table named score, with each row tagged by user id,
 * range id and def id. Every public method opens the writable database itself, so there is no
 * required call order. Inserts never replace earlier rows. Lookups match on user and range and
 * return one JSON string or an empty string. Deletes match on user plus either range or def id.
 */
package com.nordeza.aishufa.database.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.nordeza.common.utils.LogUtil

class ScoreResultDbHelper constructor(context: Context?) : SQLiteOpenHelper(
    context,
    DATABASE_NAME,
    null,
    DATABASE_VERSION
) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(SQL_CREATE_ENTRIES)
    }

    /**
     * Any version change drops the score table and recreates it empty, so stored scores are
     * discarded rather than migrated.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // 丢弃旧表并重建
        db.execSQL(SQL_DELETE_ENTRIES)
        onCreate(db)
    }

    /**
     * SQLiteOpenHelper throws on a downgrade by default; routing it here takes the same
     * drop-and-recreate path instead.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onUpgrade(db, oldVersion, newVersion)
    }

    /**
     * 插入数据
     */
    fun insertData(
        json: String?,
        userId: String?,
        rangeid: String?,
        defid: String
    ) {
        // Nothing checks for an existing row with the same user and range, so repeated inserts add
        // more matching rows and queryData will return only one of them.
        val db = this.writableDatabase
        // values的key=表中字段名，value=字段的值
        val values = ContentValues()
        values.put("scorejson", json)
        values.put("userid", userId)
        values.put("rangeid", rangeid)
        values.put("defid", defid)

        // 将数据插入数据库
        val newRowId = db.insert("score", null, values)
        // 检查插入是否成功
        if (newRowId == -1L) {
            // A failed insert is only logged; the caller receives no return value or exception.
            LogUtil.e("插入数据错误！")
        }
    }

    /**
     * 查询数据
     */
    fun queryData(userId: String, rangeid: String):String {
        val db = this.writableDatabase

        // 如果要使用WHERE子句，需要提供一个查询条件和对应的参数值
        val projection = arrayOf(
            "_id",
            "scorejson"
        )

        // Both values are bound as arguments, so they never become part of the SQL text.
        val selection = "userid=? AND rangeid=?"
        val selectionArgs = arrayOf(userId, rangeid)

        // 不指定排序
        val sortOrder = null

        // 执行查询
        val cursor = db.query(
            "score",  // 要查询的表名
            projection,  // 要查询的列
            selection,  // WHERE子句
            selectionArgs,  // WHERE子句的参数值
            null,  // 分组列
            null,  // 分组后的过滤条件
            sortOrder // 排序顺序
        )

        // 遍历查询结果并处理数据
        val dataList = mutableListOf<String>()
        while (cursor.moveToNext()) {
            // A null scorejson value becomes an empty string, so the caller cannot tell a null
            // column from no matching row.
            val itemId: String = cursor.getString(cursor.getColumnIndexOrThrow("scorejson")) ?: ""
            dataList.add(itemId)
        }

        // 关闭游标
        cursor.close()

        // No sort order is given, so when several rows match, SQLite decides which comes first;
        // two inserts for the same user and range return one of them, in no guaranteed order.
        if (dataList.size > 0) {
            return dataList[0]
        } else {
            // 异常返回
            return ""
        }
    }

    /**
     * 删除数据
     */
    fun deleteData(userId: String, rangeid: String) {
        // Removes every row matching both values, duplicates included; with no match, nothing is
        // deleted.
        val db = this.writableDatabase
        // WHERE子句用于指定要删除的数据
        val selection = "userid=? AND rangeid=?"
        // 要删除的行对应字段的值
        val selectionArgs = arrayOf(userId, rangeid)
        // 执行删除操作
        db.delete("score", selection, selectionArgs)
    }

    /**
     * 删除数据
     */
    fun deleteDEFData(userId: String, defid: String) {
        // Matches on defid instead of rangeid, so one call can clear a user's rows across several
        // range ids.
        val db = this.writableDatabase
        // WHERE子句用于指定要删除的数据
        val selection = "userid=? AND defid=?"
        // 要删除的行对应字段的值
        val selectionArgs = arrayOf(userId, defid)
        // 执行删除操作
        db.delete("score", selection, selectionArgs)
    }

    companion object {
        // 如果更改了数据库模式，必须增加数据库版本
        const val DATABASE_VERSION = 1
        const val DATABASE_NAME = "ScoreResult.db"

        /**
         * An INTEGER PRIMARY KEY column aliases the rowid, so the id returned by insert is this
         * column's value.
         */
        private const val SQL_CREATE_ENTRIES = "CREATE TABLE score (_id INTEGER PRIMARY KEY,scorejson TEXT,defid TEXT,userid TEXT,rangeid TEXT)"

        private const val SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS score"
    }
}
