/*
 * Creates the download_info table when SQLiteOpenHelper first builds the database. Each row holds
 * one download's URL, path, name, child task count, byte lengths, percentage, status and
 * timestamps. The caller supplies the database name and version.
 */
package com.nordeza.aishufa.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * 创建下载信息表
     */
    public final static String CREATE_DOWNLOAD_INFO = "create table download_info ("
            + "id integer primary key autoincrement, "
            + "url text, "
            + "path text, "
            + "name text, "
            + "child_task_count integer, "
            + "current_length integer, "
            + "total_length integer, "
            + "percentage real, "
            + "status integer, "
            + "last_modify text, "
            + "date text)";


    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet.
        db.execSQL(CREATE_DOWNLOAD_INFO);

    }

    /**
     * The empty body leaves the existing table as it is when the version number rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
