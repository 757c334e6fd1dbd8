/*
 * Builds and checks the SQLite schema behind ShufaDatabase, which holds a single PenStroke table,
 * and hands out its DAO. createOpenHelper wraps a RoomOpenHelper delegate in the configured
 * SupportSQLiteOpenHelper. On the first open the delegate creates the tables. On later opens it
 * compares the stored identity hash and the table's real shape with what the entity expects, and
 * on every open it records the database and starts invalidation tracking. PenStroke is the only
 * table observers can watch, clearAllTables empties it, and penStrokeDao lazily builds one
 * PenStrokeDao_Impl that all callers share.
 */
package com.nordeza.aishufa.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of ShufaDatabase, in the shape room-compiler generates (the build has no
 * annotation processor for Room).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShufaDatabase_Impl extends ShufaDatabase {
  // Cached DAO, volatile so that the unlocked read in penStrokeDao sees an instance fully built by
  // another thread.
  private volatile PenStrokeDao _penStrokeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate declares schema version 1; the two strings after it are the identity hash and
    // the legacy hash that RoomOpenHelper checks against room_master_table when a file opens.
    // Changing the table without changing the version and these hashes makes existing files fail
    // to open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These columns must agree with the TableInfo built in onValidateSchema: _id is the
        // autoincrementing key, and hwrScoreID and dots are nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PenStroke` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hwrScoreID` TEXT, `dots` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash so later opens can compare it; INSERT OR REPLACE on the fixed
        // id keeps exactly one row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b2a4f0d7c1e6a3958d0f4c2b7e1a9d63')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs for a destructive migration; only the entity table is dropped here, and each
        // registered callback is told after the drop.
        _db.execSQL("DROP TABLE IF EXISTS `PenStroke`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set before the tracker and the callbacks run, so they can already reach the open
        // database.
        mDatabase = _db;
        // Starts tracking changes to PenStroke on this connection, which InvalidationTracker
        // observers rely on.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears any FTS sync triggers before a migration changes tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected PenStroke shape: _id is NOT NULL at primary-key position 1, the two text
        // columns are nullable and outside the key, and there are no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsPenStroke = new HashMap<String, TableInfo.Column>(3);
        _columnsPenStroke.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPenStroke.put("hwrScoreID", new TableInfo.Column("hwrScoreID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPenStroke.put("dots", new TableInfo.Column("dots", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPenStroke = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPenStroke = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPenStroke = new TableInfo("PenStroke", _columnsPenStroke, _foreignKeysPenStroke, _indicesPenStroke);
        final TableInfo _existingPenStroke = TableInfo.read(_db, "PenStroke");
        // Any difference in columns, types, nullability, key position, foreign keys or indices
        // fails the open, and the message shows the expected and found shapes side by side.
        if (!_infoPenStroke.equals(_existingPenStroke)) {
          return new RoomOpenHelper.ValidationResult(false, "PenStroke(com.nordeza.aishufa.database.PenStrokeData).\n"
                  + " Expected:\n" + _infoPenStroke + "\n"
                  + " Found:\n" + _existingPenStroke);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b2a4f0d7c1e6a3958d0f4c2b7e1a9d63", "5f3c8e1a2b7d4096e8c1f2a3b4d5e6f7");
    // The platform helper receives the configured file name and the callback above; Room opens an
    // in-memory database when that name is null.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views, so invalidation covers PenStroke alone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PenStroke");
  }

  @Override
  public void clearAllTables() {
    // Emptying the table blocks on disk work, so calling this on the main thread is refused.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PenStroke`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs, and then VACUUM runs only if no
      // outer transaction is still open, because VACUUM cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's required type converters are taken from PenStrokeDao_Impl.
    _typeConvertersMap.put(PenStrokeDao.class, PenStrokeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto migrations are declared, so the list is empty and the spec set above is empty as
    // well.
    return Arrays.asList();
  }

  @Override
  public PenStrokeDao penStrokeDao() {
    if (_penStrokeDao != null) {
      return _penStrokeDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both saw null still create only one
        // PenStrokeDao_Impl.
        if(_penStrokeDao == null) {
          _penStrokeDao = new PenStrokeDao_Impl(this);
        }
        return _penStrokeDao;
      }
    }
  }
}
