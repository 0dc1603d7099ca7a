/*
 * Concrete Room database behind FileDatabase. It builds the SQLite open helper whose callback
 * creates, drops, validates and opens the four scan tables, sets up change tracking for them, can
 * clear them, and hands out one shared SearchFileDao. Room calls createOpenHelper and
 * createInvalidationTracker while building the database, and the open callbacks run on the first
 * connection. AllFile, QQFile, WXFile and DDFile have identical columns, so any column change must
 * be made in every CREATE statement, every validation block and the DAO alike.
 */
package com.rallalio.filemanager.bean.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the form Room 2.6.1's compiler generates (no annotation processor runs in this
 * build). The four tables share the sixteen columns that SearchFileDao_Impl reads and writes. The
 * identity hash is the MD5 of the four CREATE statements below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FileDatabase_Impl extends FileDatabase {
  // Created lazily by getSearchDao. It is volatile so that a DAO published by one thread is seen
  // fully constructed by others.
  private volatile SearchFileDao _searchFileDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate's version 1 must equal the version in FileDatabase's @Database annotation.
    // RoomOpenHelper compares it with the version stored in the SQLite file to decide between
    // creating, migrating and simply opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The first eight columns are not fields of ScanFileInfo, so they come from its
        // superclass. Java primitives (long, int, boolean) become INTEGER NOT NULL and strings
        // become nullable TEXT. uid is the AUTOINCREMENT key, so SQLite never reuses the id of a
        // deleted row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AllFile` (`path` TEXT, `size` INTEGER NOT NULL, `time` INTEGER NOT NULL, `isRecover` INTEGER NOT NULL, `type` TEXT, `name` TEXT, `duration` TEXT, `scanType` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT, `fileSize` TEXT, `fileTime` TEXT, `suffix` TEXT, `filePath` TEXT, `isExample` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL)");
        // Same sixteen columns as AllFile; only the table name differs, matching QQScanFileInfo.
        db.execSQL("CREATE TABLE IF NOT EXISTS `QQFile` (`path` TEXT, `size` INTEGER NOT NULL, `time` INTEGER NOT NULL, `isRecover` INTEGER NOT NULL, `type` TEXT, `name` TEXT, `duration` TEXT, `scanType` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT, `fileSize` TEXT, `fileTime` TEXT, `suffix` TEXT, `filePath` TEXT, `isExample` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL)");
        // Same sixteen columns as AllFile; only the table name differs, matching WXScanFileInfo.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WXFile` (`path` TEXT, `size` INTEGER NOT NULL, `time` INTEGER NOT NULL, `isRecover` INTEGER NOT NULL, `type` TEXT, `name` TEXT, `duration` TEXT, `scanType` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT, `fileSize` TEXT, `fileTime` TEXT, `suffix` TEXT, `filePath` TEXT, `isExample` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL)");
        // Same sixteen columns as AllFile; only the table name differs, matching DDScanFileInfo.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DDFile` (`path` TEXT, `size` INTEGER NOT NULL, `time` INTEGER NOT NULL, `isRecover` INTEGER NOT NULL, `type` TEXT, `name` TEXT, `duration` TEXT, `scanType` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT, `fileSize` TEXT, `fileTime` TEXT, `suffix` TEXT, `filePath` TEXT, `isExample` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL)");
        // Room's bookkeeping table, where a single row holds the schema identity.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads this row back by the same fixed id. The hash written here must equal the one
        // passed to RoomOpenHelper at the end of this delegate, otherwise opening an existing file
        // fails the identity check. Change both together whenever a CREATE statement changes.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '649c6f6d7fbb76efbde930abcf08ddc8')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used when Room falls back to destructive migration. Only the four data tables are
        // dropped here; the bookkeeping table stays.
        db.execSQL("DROP TABLE IF EXISTS `AllFile`");
        db.execSQL("DROP TABLE IF EXISTS `QQFile`");
        db.execSQL("DROP TABLE IF EXISTS `WXFile`");
        db.execSQL("DROP TABLE IF EXISTS `DDFile`");
        // The null check covers a builder with no callbacks added, which is how FileDatabase
        // builds it.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after createAllTables on a fresh file, only to forward the event to builder
        // callbacks.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is stored first, then change tracking starts on it, then callbacks are
        // notified. In that order, callbacks see a fully set-up database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before any migration. None of these four tables
        // is a full-text table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing needs rebuilding after a migration, because the schema has no views or full-text
      // tables.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Column arguments are name, SQL type, not-null flag, primary key position (1 only for
        // uid, 0 for the rest), default value and origin. The initial capacity of 16 equals the
        // column count.
        final HashMap<String, TableInfo.Column> _columnsAllFile = new HashMap<String, TableInfo.Column>(16);
        _columnsAllFile.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllFile.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllFile.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllFile.put("isRecover", new TableInfo.Column("isRecover", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllFile.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllFile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllFile.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllFile.put("scanType", new TableInfo.Column("scanType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllFile.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllFile.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllFile.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllFile.put("fileTime", new TableInfo.Column("fileTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllFile.put("suffix", new TableInfo.Column("suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllFile.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllFile.put("isExample", new TableInfo.Column("isExample", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllFile.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared, and these empty sets must match what SQLite
        // reports for the table on disk. An index added to a CREATE statement but not listed here
        // makes validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAllFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAllFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAllFile = new TableInfo("AllFile", _columnsAllFile, _foreignKeysAllFile, _indicesAllFile);
        // Reads the live table's columns, keys and indices from SQLite for the comparison.
        final TableInfo _existingAllFile = TableInfo.read(db, "AllFile");
        if (!_infoAllFile.equals(_existingAllFile)) {
          // Validation stops at the first mismatching table. The message names the table and its
          // entity class and prints the expected and found schemas, and Room refuses to open the
          // database with it.
          return new RoomOpenHelper.ValidationResult(false, "AllFile(com.rallalio.filemanager.bean.ScanFileInfo).\n"
                  + " Expected:\n" + _infoAllFile + "\n"
                  + " Found:\n" + _existingAllFile);
        }

        // Same sixteen column definitions as AllFile, checked this time against QQFile.
        final HashMap<String, TableInfo.Column> _columnsQQFile = new HashMap<String, TableInfo.Column>(16);
        _columnsQQFile.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQQFile.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQQFile.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQQFile.put("isRecover", new TableInfo.Column("isRecover", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQQFile.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQQFile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQQFile.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQQFile.put("scanType", new TableInfo.Column("scanType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQQFile.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQQFile.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQQFile.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQQFile.put("fileTime", new TableInfo.Column("fileTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQQFile.put("suffix", new TableInfo.Column("suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQQFile.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQQFile.put("isExample", new TableInfo.Column("isExample", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQQFile.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQQFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQQFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQQFile = new TableInfo("QQFile", _columnsQQFile, _foreignKeysQQFile, _indicesQQFile);
        final TableInfo _existingQQFile = TableInfo.read(db, "QQFile");
        if (!_infoQQFile.equals(_existingQQFile)) {
          return new RoomOpenHelper.ValidationResult(false, "QQFile(com.rallalio.filemanager.bean.QQScanFileInfo).\n"
                  + " Expected:\n" + _infoQQFile + "\n"
                  + " Found:\n" + _existingQQFile);
        }

        // Same sixteen column definitions as AllFile, checked this time against WXFile.
        final HashMap<String, TableInfo.Column> _columnsWXFile = new HashMap<String, TableInfo.Column>(16);
        _columnsWXFile.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWXFile.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWXFile.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWXFile.put("isRecover", new TableInfo.Column("isRecover", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWXFile.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWXFile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWXFile.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWXFile.put("scanType", new TableInfo.Column("scanType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWXFile.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWXFile.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWXFile.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWXFile.put("fileTime", new TableInfo.Column("fileTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWXFile.put("suffix", new TableInfo.Column("suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWXFile.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWXFile.put("isExample", new TableInfo.Column("isExample", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWXFile.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWXFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWXFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWXFile = new TableInfo("WXFile", _columnsWXFile, _foreignKeysWXFile, _indicesWXFile);
        final TableInfo _existingWXFile = TableInfo.read(db, "WXFile");
        if (!_infoWXFile.equals(_existingWXFile)) {
          return new RoomOpenHelper.ValidationResult(false, "WXFile(com.rallalio.filemanager.bean.WXScanFileInfo).\n"
                  + " Expected:\n" + _infoWXFile + "\n"
                  + " Found:\n" + _existingWXFile);
        }

        // Same sixteen column definitions as AllFile, checked this time against DDFile.
        final HashMap<String, TableInfo.Column> _columnsDDFile = new HashMap<String, TableInfo.Column>(16);
        _columnsDDFile.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDDFile.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDDFile.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDDFile.put("isRecover", new TableInfo.Column("isRecover", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDDFile.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDDFile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDDFile.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDDFile.put("scanType", new TableInfo.Column("scanType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDDFile.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDDFile.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDDFile.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDDFile.put("fileTime", new TableInfo.Column("fileTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDDFile.put("suffix", new TableInfo.Column("suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDDFile.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDDFile.put("isExample", new TableInfo.Column("isExample", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDDFile.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDDFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDDFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDDFile = new TableInfo("DDFile", _columnsDDFile, _foreignKeysDDFile, _indicesDDFile);
        final TableInfo _existingDDFile = TableInfo.read(db, "DDFile");
        if (!_infoDDFile.equals(_existingDDFile)) {
          return new RoomOpenHelper.ValidationResult(false, "DDFile(com.rallalio.filemanager.bean.DDScanFileInfo).\n"
                  + " Expected:\n" + _infoDDFile + "\n"
                  + " Found:\n" + _existingDDFile);
        }
        // Reached only when all four tables match their expected schemas.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "649c6f6d7fbb76efbde930abcf08ddc8");
    // Wraps the callback under the file name given to the builder (file_manager.db in
    // FileDatabase), and lets the configured factory create the actual SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so both maps are empty and only the four
    // base tables are watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AllFile","QQFile","WXFile","DDFile");
  }

  @Override
  public void clearAllTables() {
    // Room skips this check when main-thread queries are allowed, which is how FileDatabase
    // configures the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AllFile`");
      _db.execSQL("DELETE FROM `QQFile`");
      _db.execSQL("DELETE FROM `WXFile`");
      _db.execSQL("DELETE FROM `DDFile`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction ends, a full WAL checkpoint moves the changes into the main file and
      // VACUUM shrinks it. VACUUM cannot run inside a transaction, hence the inTransaction check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // SearchFileDao_Impl uses no type converters.
    _typeConvertersMap.put(SearchFileDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs exist, so raising the schema version needs a manual migration or a
    // destructive fallback on the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The auto-migration list is empty for the same reason, so Room never migrates these tables on
    // its own.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public SearchFileDao getSearchDao() {
    // Fast path without locking once the DAO exists. The synchronized block builds it at most once
    // per database instance.
    if (_searchFileDao != null) {
      return _searchFileDao;
    } else {
      synchronized(this) {
        if(_searchFileDao == null) {
          _searchFileDao = new SearchFileDao_Impl(this);
        }
        return _searchFileDao;
      }
    }
  }
}
