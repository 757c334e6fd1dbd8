/*
 * Stores, lists and deletes pen strokes in the PenStroke table, whose rows hold an id, a score id
 * and the dots text. Each write runs in its own transaction. The two deletes reuse shared
 * statements that must be acquired, bound and released in that order, and queryAll reads every row
 * into a new list.
 */
package com.nordeza.aishufa.database;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of PenStrokeDao, in the shape room-compiler generates (the build has no
 * annotation processor for Room).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PenStrokeDao_Impl implements PenStrokeDao {
  // All statements and transactions go through this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PenStrokeData> __insertionAdapterOfPenStrokeData;

  // A SharedSQLiteStatement keeps one compiled statement for reuse; acquire and release mark it as
  // in use and free.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PenStrokeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPenStrokeData = new EntityInsertionAdapter<PenStrokeData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid; a nonzero id
        // is inserted as given, and if that id already exists, OR ABORT makes the insert throw.
        return "INSERT OR ABORT INTO `PenStroke` (`_id`,`hwrScoreID`,`dots`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PenStrokeData value) {
        // Indexes are 1-based and follow the column list of the query.
        stmt.bindLong(1, value.get_id());
        // A null string is bound as SQL NULL, because bindString does not accept null.
        if (value.getHwrScoreID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHwrScoreID());
        }
        if (value.getDots() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDots());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from PenStroke where _id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strictly less than: maxId 10 removes ids up to 9 and keeps 10.
        final String _query = "delete from PenStroke where _id<?";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final PenStrokeData penStroke) {
    // Throws when called from inside a suspending transaction, where blocking calls are not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row.
      long _result = __insertionAdapterOfPenStrokeData.insertAndReturnId(penStroke);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Without setTransactionSuccessful, as when the insert throws, endTransaction rolls the
      // insert back.
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only in the finally after it ends, so the
    // shared statement is not handed out while in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The number of rows removed: 1 when the id existed, 0 otherwise.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int delete(final int maxId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, maxId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<PenStrokeData> queryAll() {
    final String _sql = "select * from PenStroke";
    // A pooled query object with no arguments, released in the finally below once the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws IllegalArgumentException if the table lacks a column, rather than reading index -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfHwrScoreID = CursorUtil.getColumnIndexOrThrow(_cursor, "hwrScoreID");
      final int _cursorIndexOfDots = CursorUtil.getColumnIndexOrThrow(_cursor, "dots");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<PenStrokeData> _result = new ArrayList<PenStrokeData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PenStrokeData _item;
        final int _tmp_id;
        _tmp_id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpHwrScoreID;
        // Checked first so that SQL NULL stays a Java null.
        if (_cursor.isNull(_cursorIndexOfHwrScoreID)) {
          _tmpHwrScoreID = null;
        } else {
          _tmpHwrScoreID = _cursor.getString(_cursorIndexOfHwrScoreID);
        }
        final String _tmpDots;
        if (_cursor.isNull(_cursorIndexOfDots)) {
          _tmpDots = null;
        } else {
          _tmpDots = _cursor.getString(_cursorIndexOfDots);
        }
        // Arguments in column order: id, score id, dots.
        _item = new PenStrokeData(_tmp_id,_tmpHwrScoreID,_tmpDots);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The PenStroke columns are plain ints and strings, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
