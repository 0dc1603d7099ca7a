/*
 * Keeps scanned-file records in four SQLite tables through Room: AllFile, QQFile, WXFile and
 * DDFile, which all have the same sixteen columns. Each table has a batch insert that replaces
 * rows on conflict, a statement that empties it, and SELECT methods that turn every cursor row
 * back into a ScanFileInfo, QQScanFileInfo, WXScanFileInfo or DDScanFileInfo. AllFile also
 * supports deletes by path pattern, updates of one column by uid, and searches by name, suffix or
 * scanType. QQFile, WXFile and DDFile each have one unfiltered read and one read by suffix. The
 * insert adapters and shared statements are built once in the constructor and reused by later
 * calls. Each query borrows a RoomSQLiteQuery and gives it back in a finally block, and each write
 * runs in its own transaction that commits only if the statement completes without throwing.
 */
package com.rallalio.filemanager.bean.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallalio.filemanager.bean.DDScanFileInfo;
import com.rallalio.filemanager.bean.QQScanFileInfo;
import com.rallalio.filemanager.bean.ScanFileInfo;
import com.rallalio.filemanager.bean.WXScanFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one database handle plus eleven reusable write objects: four insertion adapters and seven
 * shared statements. All fields are final and set in the constructor, so the only state carried
 * between calls is inside those shared objects and the database itself.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchFileDao_Impl implements SearchFileDao {
  // Database that every adapter, shared statement and query here is bound to. The write methods
  // open and close their transactions on it, and the read methods run their cursors through it.
  private final RoomDatabase __db;

  // Writes ScanFileInfo objects into AllFile. insertFile is the only method that uses it, and its
  // bind order must stay in step with the column list in its SQL.
  private final EntityInsertionAdapter<ScanFileInfo> __insertionAdapterOfScanFileInfo;

  // Writes QQScanFileInfo objects into QQFile, using the same column and slot layout as the
  // AllFile adapter.
  private final EntityInsertionAdapter<QQScanFileInfo> __insertionAdapterOfQQScanFileInfo;

  // Writes WXScanFileInfo objects into WXFile, using the same column and slot layout as the
  // AllFile adapter.
  private final EntityInsertionAdapter<WXScanFileInfo> __insertionAdapterOfWXScanFileInfo;

  // Writes DDScanFileInfo objects into DDFile, using the same column and slot layout as the
  // AllFile adapter.
  private final EntityInsertionAdapter<DDScanFileInfo> __insertionAdapterOfDDScanFileInfo;

  // Empties AllFile. Its SQL spells the table as ALLFILE, which SQLite resolves to the same table
  // because table names are not case-sensitive.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTable;

  // Deletes AllFile rows whose filePath matches a caller-supplied LIKE pattern, bound as the only
  // parameter.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFileByPath;

  // Changes fileName on the AllFile row that has a given uid. Parameter 1 is the new name and
  // parameter 2 is the uid.
  private final SharedSQLiteStatement __preparedStmtOfModifyFileName;

  // Changes filePath on the AllFile row that has a given uid. Parameter 1 is the new path and
  // parameter 2 is the uid.
  private final SharedSQLiteStatement __preparedStmtOfModifyFilePath;

  // Takes no parameters and removes every QQFile row.
  private final SharedSQLiteStatement __preparedStmtOfDeleteQQTable;

  // Takes no parameters and removes every WXFile row.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWXTable;

  // Takes no parameters and removes every DDFile row.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDDTable;

  // Creates every insertion adapter and shared statement against the given database. No SQL is
  // executed here; each object supplies its SQL through createQuery when Room asks for the
  // statement.
  public SearchFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScanFileInfo = new EntityInsertionAdapter<ScanFileInfo>(__db) {
      @Override
      public String createQuery() {
        // The sixteen columns and the sixteen placeholders must line up with the bind indices
        // below. The uid placeholder is wrapped in nullif(?, 0), so an object whose uid is still 0
        // is written with NULL in that column, and the table definition decides what NULL becomes.
        // A nonzero uid is written unchanged. OR REPLACE then overwrites any existing row that
        // clashes with the new one on a unique or primary key.
        return "INSERT OR REPLACE INTO `AllFile` (`path`,`size`,`time`,`isRecover`,`type`,`name`,`duration`,`scanType`,`uid`,`fileName`,`fileSize`,`fileTime`,`suffix`,`filePath`,`isExample`,`isSelected`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScanFileInfo value) {
        // Each text field is checked before binding because Android's bindString rejects null. An
        // absent value is therefore written as SQL NULL, and it reads back as null through
        // getString in the SELECT methods.
        if (value.path == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.path);
        }
        // size and time are bound as 64-bit integers with no null check, into slots 2 and 3.
        stmt.bindLong(2, value.size);
        stmt.bindLong(3, value.time);
        final int _tmp;
        // Booleans are stored as 1 or 0. The SELECT methods read them back as true for any nonzero
        // value.
        _tmp = value.isRecover ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.type == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.type);
        }
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
        if (value.duration == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.duration);
        }
        if (value.scanType == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.scanType);
        }
        // The uid is read through getUid and goes into slot 9, the one inside nullif. For example,
        // getUid() returning 0 stores NULL, while returning 42 stores 42.
        stmt.bindLong(9, value.getUid());
        if (value.getFileName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFileName());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFileSize());
        }
        if (value.getFileTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFileTime());
        }
        if (value.getSuffix() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSuffix());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFilePath());
        }
        // isExample and isSelected fill the last two slots, 15 and 16, both as 1 or 0.
        final int _tmp_1;
        _tmp_1 = value.isExample() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSelected() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
      }
    };
    // Same column list, bind order and nullif handling on uid as the AllFile adapter, but aimed at
    // QQFile. A change to the columns has to be repeated in all four adapters and in every row
    // mapper below, or the indices stop matching.
    this.__insertionAdapterOfQQScanFileInfo = new EntityInsertionAdapter<QQScanFileInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `QQFile` (`path`,`size`,`time`,`isRecover`,`type`,`name`,`duration`,`scanType`,`uid`,`fileName`,`fileSize`,`fileTime`,`suffix`,`filePath`,`isExample`,`isSelected`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QQScanFileInfo value) {
        if (value.path == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.path);
        }
        stmt.bindLong(2, value.size);
        stmt.bindLong(3, value.time);
        final int _tmp;
        _tmp = value.isRecover ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.type == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.type);
        }
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
        if (value.duration == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.duration);
        }
        if (value.scanType == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.scanType);
        }
        // As in AllFile, slot 9 carries the uid, so a QQScanFileInfo whose getUid returns 0 is
        // stored with NULL in that column.
        stmt.bindLong(9, value.getUid());
        if (value.getFileName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFileName());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFileSize());
        }
        if (value.getFileTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFileTime());
        }
        if (value.getSuffix() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSuffix());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFilePath());
        }
        final int _tmp_1;
        _tmp_1 = value.isExample() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSelected() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
      }
    };
    // Same layout as the AllFile adapter, aimed at WXFile. Only the target table and the element
    // type differ.
    this.__insertionAdapterOfWXScanFileInfo = new EntityInsertionAdapter<WXScanFileInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `WXFile` (`path`,`size`,`time`,`isRecover`,`type`,`name`,`duration`,`scanType`,`uid`,`fileName`,`fileSize`,`fileTime`,`suffix`,`filePath`,`isExample`,`isSelected`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WXScanFileInfo value) {
        if (value.path == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.path);
        }
        stmt.bindLong(2, value.size);
        stmt.bindLong(3, value.time);
        final int _tmp;
        _tmp = value.isRecover ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.type == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.type);
        }
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
        if (value.duration == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.duration);
        }
        if (value.scanType == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.scanType);
        }
        // The uid again goes through nullif in slot 9, so a zero uid never reaches the WXFile row
        // as 0.
        stmt.bindLong(9, value.getUid());
        if (value.getFileName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFileName());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFileSize());
        }
        if (value.getFileTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFileTime());
        }
        if (value.getSuffix() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSuffix());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFilePath());
        }
        final int _tmp_1;
        _tmp_1 = value.isExample() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSelected() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
      }
    };
    // Same layout as the AllFile adapter, aimed at DDFile. Only the target table and the element
    // type differ.
    this.__insertionAdapterOfDDScanFileInfo = new EntityInsertionAdapter<DDScanFileInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DDFile` (`path`,`size`,`time`,`isRecover`,`type`,`name`,`duration`,`scanType`,`uid`,`fileName`,`fileSize`,`fileTime`,`suffix`,`filePath`,`isExample`,`isSelected`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DDScanFileInfo value) {
        if (value.path == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.path);
        }
        stmt.bindLong(2, value.size);
        stmt.bindLong(3, value.time);
        final int _tmp;
        _tmp = value.isRecover ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.type == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.type);
        }
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
        if (value.duration == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.duration);
        }
        if (value.scanType == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.scanType);
        }
        // The uid for DDFile rows follows the same zero-to-NULL rule through slot 9.
        stmt.bindLong(9, value.getUid());
        if (value.getFileName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFileName());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFileSize());
        }
        if (value.getFileTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFileTime());
        }
        if (value.getSuffix() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSuffix());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFilePath());
        }
        final int _tmp_1;
        _tmp_1 = value.isExample() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSelected() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
      }
    };
    // Takes no parameters, so deleteAllTable can run it right after acquiring it, with no binding
    // step.
    this.__preparedStmtOfDeleteAllTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ALLFILE";
        return _query;
      }
    };
    // The bound value is used as a LIKE pattern, not tested for equality: % and _ act as
    // wildcards, and by default SQLite's LIKE ignores case for ASCII letters. For example, "/x/%"
    // deletes every row whose filePath starts with /x/, while a pattern without wildcards deletes
    // only rows whose filePath equals it apart from ASCII case.
    this.__preparedStmtOfDeleteFileByPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AllFile WHERE filePath LIKE ?";
        return _query;
      }
    };
    // Only AllFile is updated. Rows in QQFile, WXFile or DDFile that hold the same uid keep their
    // old fileName.
    this.__preparedStmtOfModifyFileName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE AllFile SET fileName=?  WHERE uid=?";
        return _query;
      }
    };
    // Only AllFile is updated. The fileName and suffix columns of the matched row are left as they
    // were.
    this.__preparedStmtOfModifyFilePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE AllFile SET filePath=?  WHERE uid=?";
        return _query;
      }
    };
    // Empties QQFile only. AllFile and the other tables are untouched.
    this.__preparedStmtOfDeleteQQTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM QQFile";
        return _query;
      }
    };
    // Empties WXFile only. AllFile and the other tables are untouched.
    this.__preparedStmtOfDeleteWXTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM WXFile";
        return _query;
      }
    };
    // Empties DDFile only. AllFile and the other tables are untouched.
    this.__preparedStmtOfDeleteDDTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DDFile";
        return _query;
      }
    };
  }

  // Inserts the whole list inside one transaction. If any row throws, the exception propagates,
  // setTransactionSuccessful is skipped, and endTransaction rolls back every row of this call. An
  // empty list opens and commits a transaction that writes nothing.
  @Override
  public void insertFile(final List<ScanFileInfo> list) {
    // Checked before the transaction opens, so a call made from inside a suspending Room
    // transaction fails before anything is written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfScanFileInfo.insert(list);
      // Marks the transaction for commit. It is reached only after every element has been
      // inserted, so partial batches are never kept.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike. Without it, the transaction started above would stay
      // open on this thread.
      __db.endTransaction();
    }
  }

  // Same single-transaction batch as insertFile, but into QQFile. A row replaced on conflict loses
  // all its old column values, because SQLite's REPLACE deletes the clashing row before inserting
  // the new one.
  @Override
  public void insertQQFile(final List<QQScanFileInfo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQQScanFileInfo.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same single-transaction batch into WXFile. Either all elements of the list are stored or none
  // are.
  @Override
  public void insertWXFile(final List<WXScanFileInfo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWXScanFileInfo.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same single-transaction batch into DDFile. Either all elements of the list are stored or none
  // are.
  @Override
  public void insertDDFile(final List<DDScanFileInfo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDDScanFileInfo.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every AllFile row and leaves QQFile, WXFile and DDFile as they are. Clearing all four
  // tables takes this call plus deleteQQTable, deleteWXTable and deleteDDTable.
  @Override
  public void deleteAllTable() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction starts and handed back in the finally
    // block after endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing the statement lets the next call reuse the compiled DELETE instead of preparing
      // it again.
      __preparedStmtOfDeleteAllTable.release(_stmt);
    }
  }

  // A null path binds NULL, and filePath LIKE NULL is never true, so the call deletes nothing and
  // does not throw. Rows whose filePath is NULL can never be removed this way.
  @Override
  public void deleteFileByPath(final String path) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFileByPath.acquire();
    if (path == null) {
      _stmt.bindNull(1);
    } else {
      // Binding happens before beginTransaction. Index 1 is the single placeholder in the LIKE
      // clause.
      _stmt.bindString(1, path);
    }
    __db.beginTransaction();
    try {
      // The number of deleted rows returned here is discarded, so callers cannot tell whether
      // anything matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFileByPath.release(_stmt);
    }
  }

  // Sets fileName on the AllFile row whose uid equals the argument. For example,
  // modifyFileName("b.txt", 7) rewrites only the row with uid 7. If no row has that uid, zero rows
  // change and the method still returns normally, because the affected-row count is ignored.
  @Override
  public void modifyFileName(final String fileName, final long uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfModifyFileName.acquire();
    if (fileName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, fileName);
    }
    // The uid goes into the second placeholder, in the WHERE clause. Because the test is =, a row
    // whose uid column is NULL is never matched.
    _stmt.bindLong(2, uid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfModifyFileName.release(_stmt);
    }
  }

  // Works like modifyFileName but writes filePath. A row found by uid keeps its fileName and
  // suffix, so the two columns can disagree with the new path unless both methods are called.
  @Override
  public void modifyFilePath(final String filePath, final long uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfModifyFilePath.acquire();
    if (filePath == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, filePath);
    }
    // The uid is bound after the new path, matching the placeholder order in UPDATE ... SET
    // filePath=? WHERE uid=?.
    _stmt.bindLong(2, uid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfModifyFilePath.release(_stmt);
    }
  }

  // Empties QQFile inside its own transaction. The shared statement is released after the
  // transaction ends.
  @Override
  public void deleteQQTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQQTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteQQTable.release(_stmt);
    }
  }

  // Empties WXFile inside its own transaction. The shared statement is released after the
  // transaction ends.
  @Override
  public void deleteWXTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWXTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWXTable.release(_stmt);
    }
  }

  // Empties DDFile inside its own transaction. The shared statement is released after the
  // transaction ends.
  @Override
  public void deleteDDTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDDTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDDTable.release(_stmt);
    }
  }

  // Matches searchName in two ways. Inside '%' || ? || '%' it becomes a substring test on
  // fileName, and its second copy is tested against suffix as a whole pattern. For example, "doc"
  // returns a row named "mydoc.pdf" and a row with suffix "DOC", but not one with suffix "docx". A
  // null argument makes both tests NULL, so the list is empty. Wildcards are not escaped, so "%"
  // returns every row with a non-null fileName.
  @Override
  public List<ScanFileInfo> getAllTableFileByName(final String searchName) {
    final String _sql = "SELECT * FROM AllFile WHERE fileName LIKE '%' || ? || '%' OR suffix LIKE ?";
    // Borrows a pooled query object with room for two arguments. It is handed back in the finally
    // block after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (searchName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchName);
    }
    // The same value is bound a second time because the SQL has two separate placeholders, one for
    // fileName and one for suffix.
    _argIndex = 2;
    if (searchName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchName);
    }
    // The check runs after binding but before any cursor is opened, so a call from a suspending
    // transaction fails without touching the database.
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal. The cursor
    // holds database resources until it is closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up by name once, before the loop. If the result lacks any
      // of these sixteen columns, the lookup throws and no list is returned.
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIsRecover = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecover");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "scanType");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fileTime");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfIsExample = CursorUtil.getColumnIndexOrThrow(_cursor, "isExample");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      // The list is presized to the row count, so it does not have to grow while rows are added.
      final List<ScanFileInfo> _result = new ArrayList<ScanFileInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpFileSize;
        _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        final String _tmpFileTime;
        _tmpFileTime = _cursor.getString(_cursorIndexOfFileTime);
        final String _tmpSuffix;
        _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final boolean _tmpIsExample;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExample);
        _tmpIsExample = _tmp != 0;
        // The constructor receives only fileName, fileSize, fileTime, suffix, filePath and
        // isExample. Every other column is assigned to the object after it is built, through
        // public fields or setters.
        final ScanFileInfo _item = new ScanFileInfo(_tmpFileName,_tmpFileSize,_tmpFileTime,_tmpSuffix,_tmpFilePath,_tmpIsExample);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        final boolean _tmpIsRecover;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRecover);
        // A stored 0 reads back as false and any nonzero value reads back as true, so a 2 written
        // by other code still maps to true.
        _tmpIsRecover = _tmp_1 != 0;
        _item.isRecover = _tmpIsRecover;
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.duration = _cursor.getString(_cursorIndexOfDuration);
        _item.scanType = _cursor.getString(_cursorIndexOfScanType);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        // The uid read here is the value callers later pass to modifyFileName or modifyFilePath to
        // update this same row.
        _item.setUid(_tmpUid);
        final boolean _tmpIsSelected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_2 != 0;
        _item.setSelected(_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released. Both steps run even if mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns AllFile rows whose scanType matches the argument as a LIKE pattern, with no ORDER BY,
  // so rows come back in whatever order SQLite yields. "%" returns every row with a non-null
  // scanType, and a null argument returns an empty list.
  @Override
  public List<ScanFileInfo> getAllFile(final String scanType) {
    final String _sql = "SELECT * FROM AllFile WHERE scanType LIKE ? ";
    // One placeholder, so the pooled query is acquired with an argument count of 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (scanType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scanType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIsRecover = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecover");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "scanType");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fileTime");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfIsExample = CursorUtil.getColumnIndexOrThrow(_cursor, "isExample");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      // When no row matches, the loop never runs and an empty list is returned, never null.
      final List<ScanFileInfo> _result = new ArrayList<ScanFileInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpFileSize;
        _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        final String _tmpFileTime;
        _tmpFileTime = _cursor.getString(_cursorIndexOfFileTime);
        final String _tmpSuffix;
        _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final boolean _tmpIsExample;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExample);
        _tmpIsExample = _tmp != 0;
        // Rows are mapped exactly as in getAllTableFileByName, so the objects returned by both
        // methods are interchangeable.
        final ScanFileInfo _item = new ScanFileInfo(_tmpFileName,_tmpFileSize,_tmpFileTime,_tmpSuffix,_tmpFilePath,_tmpIsExample);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        final boolean _tmpIsRecover;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRecover);
        _tmpIsRecover = _tmp_1 != 0;
        _item.isRecover = _tmpIsRecover;
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.duration = _cursor.getString(_cursorIndexOfDuration);
        _item.scanType = _cursor.getString(_cursorIndexOfScanType);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final boolean _tmpIsSelected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_2 != 0;
        _item.setSelected(_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The suffix is a LIKE pattern, but scanType must equal the second argument through =, which
  // applies no wildcards. For example, ("mp%", "audio") returns rows with suffix mp3 or MP4 only
  // when their scanType equals "audio" exactly. A null for either argument makes its test NULL, so
  // the list is empty.
  @Override
  public List<ScanFileInfo> getAllFileByFix(final String suffix, final String scanType) {
    // The table is spelled ALLFILE here, which SQLite resolves to AllFile. Note the two spaces
    // before AND and the trailing space; neither changes the query.
    final String _sql = "SELECT * FROM ALLFILE WHERE suffix LIKE ?  AND scanType = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (suffix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, suffix);
    }
    // The second placeholder belongs to the scanType equality test, so swapping the arguments
    // would look for a suffix named like the scan type.
    _argIndex = 2;
    if (scanType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scanType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIsRecover = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecover");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "scanType");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fileTime");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfIsExample = CursorUtil.getColumnIndexOrThrow(_cursor, "isExample");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      // As with the other readers, an empty result produces an empty list rather than null.
      final List<ScanFileInfo> _result = new ArrayList<ScanFileInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpFileSize;
        _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        final String _tmpFileTime;
        _tmpFileTime = _cursor.getString(_cursorIndexOfFileTime);
        final String _tmpSuffix;
        _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final boolean _tmpIsExample;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExample);
        _tmpIsExample = _tmp != 0;
        final ScanFileInfo _item = new ScanFileInfo(_tmpFileName,_tmpFileSize,_tmpFileTime,_tmpSuffix,_tmpFilePath,_tmpIsExample);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        final boolean _tmpIsRecover;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRecover);
        _tmpIsRecover = _tmp_1 != 0;
        _item.isRecover = _tmpIsRecover;
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.duration = _cursor.getString(_cursorIndexOfDuration);
        _item.scanType = _cursor.getString(_cursorIndexOfScanType);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final boolean _tmpIsSelected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_2 != 0;
        _item.setSelected(_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every QQFile row with no WHERE or ORDER BY clause, so the whole table is loaded into
  // memory in one list.
  @Override
  public List<QQScanFileInfo> getQQAllFile() {
    final String _sql = "SELECT * FROM QQFile";
    // No placeholders, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIsRecover = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecover");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "scanType");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fileTime");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfIsExample = CursorUtil.getColumnIndexOrThrow(_cursor, "isExample");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final List<QQScanFileInfo> _result = new ArrayList<QQScanFileInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpFileSize;
        _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        final String _tmpFileTime;
        _tmpFileTime = _cursor.getString(_cursorIndexOfFileTime);
        final String _tmpSuffix;
        _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final boolean _tmpIsExample;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExample);
        _tmpIsExample = _tmp != 0;
        // QQScanFileInfo is built with the same six constructor arguments and the same field and
        // setter assignments as ScanFileInfo, so both classes must keep that shape for this
        // mapping to compile.
        final QQScanFileInfo _item = new QQScanFileInfo(_tmpFileName,_tmpFileSize,_tmpFileTime,_tmpSuffix,_tmpFilePath,_tmpIsExample);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        final boolean _tmpIsRecover;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRecover);
        _tmpIsRecover = _tmp_1 != 0;
        _item.isRecover = _tmpIsRecover;
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.duration = _cursor.getString(_cursorIndexOfDuration);
        _item.scanType = _cursor.getString(_cursorIndexOfScanType);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final boolean _tmpIsSelected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_2 != 0;
        _item.setSelected(_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing here runs even after return has been reached, so the caller never receives a list
      // backed by an open cursor.
      _cursor.close();
      _statement.release();
    }
  }

  // The suffix is a LIKE pattern against QQFile. For example, "jp%" matches jpg and JPEG, while
  // "jpg" matches only jpg in any ASCII case. Rows with a NULL suffix never match, and a null
  // argument returns an empty list.
  @Override
  public List<QQScanFileInfo> getQQFileByFix(final String suffix) {
    final String _sql = "SELECT * FROM QQFile WHERE suffix LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (suffix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, suffix);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIsRecover = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecover");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "scanType");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fileTime");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfIsExample = CursorUtil.getColumnIndexOrThrow(_cursor, "isExample");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final List<QQScanFileInfo> _result = new ArrayList<QQScanFileInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpFileSize;
        _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        final String _tmpFileTime;
        _tmpFileTime = _cursor.getString(_cursorIndexOfFileTime);
        final String _tmpSuffix;
        _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final boolean _tmpIsExample;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExample);
        _tmpIsExample = _tmp != 0;
        final QQScanFileInfo _item = new QQScanFileInfo(_tmpFileName,_tmpFileSize,_tmpFileTime,_tmpSuffix,_tmpFilePath,_tmpIsExample);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        final boolean _tmpIsRecover;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRecover);
        _tmpIsRecover = _tmp_1 != 0;
        _item.isRecover = _tmpIsRecover;
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.duration = _cursor.getString(_cursorIndexOfDuration);
        _item.scanType = _cursor.getString(_cursorIndexOfScanType);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final boolean _tmpIsSelected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_2 != 0;
        _item.setSelected(_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every WXFile row without filter or ordering and maps each one to a WXScanFileInfo.
  @Override
  public List<WXScanFileInfo> getWXAllFile() {
    final String _sql = "SELECT * FROM WXFile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIsRecover = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecover");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "scanType");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fileTime");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfIsExample = CursorUtil.getColumnIndexOrThrow(_cursor, "isExample");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final List<WXScanFileInfo> _result = new ArrayList<WXScanFileInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpFileSize;
        _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        final String _tmpFileTime;
        _tmpFileTime = _cursor.getString(_cursorIndexOfFileTime);
        final String _tmpSuffix;
        _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final boolean _tmpIsExample;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExample);
        _tmpIsExample = _tmp != 0;
        // uid, isSelected and the other non-constructor columns are set after construction, just
        // as for the other three entity types.
        final WXScanFileInfo _item = new WXScanFileInfo(_tmpFileName,_tmpFileSize,_tmpFileTime,_tmpSuffix,_tmpFilePath,_tmpIsExample);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        final boolean _tmpIsRecover;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRecover);
        _tmpIsRecover = _tmp_1 != 0;
        _item.isRecover = _tmpIsRecover;
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.duration = _cursor.getString(_cursorIndexOfDuration);
        _item.scanType = _cursor.getString(_cursorIndexOfScanType);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final boolean _tmpIsSelected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_2 != 0;
        _item.setSelected(_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Filters WXFile by a LIKE pattern on suffix. Wildcards in the argument are honoured, and a null
  // argument yields an empty list.
  @Override
  public List<WXScanFileInfo> getWXFileByFix(final String suffix) {
    final String _sql = "SELECT * FROM WXFile WHERE suffix LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (suffix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, suffix);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIsRecover = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecover");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "scanType");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fileTime");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfIsExample = CursorUtil.getColumnIndexOrThrow(_cursor, "isExample");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final List<WXScanFileInfo> _result = new ArrayList<WXScanFileInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpFileSize;
        _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        final String _tmpFileTime;
        _tmpFileTime = _cursor.getString(_cursorIndexOfFileTime);
        final String _tmpSuffix;
        _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final boolean _tmpIsExample;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExample);
        _tmpIsExample = _tmp != 0;
        final WXScanFileInfo _item = new WXScanFileInfo(_tmpFileName,_tmpFileSize,_tmpFileTime,_tmpSuffix,_tmpFilePath,_tmpIsExample);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        final boolean _tmpIsRecover;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRecover);
        _tmpIsRecover = _tmp_1 != 0;
        _item.isRecover = _tmpIsRecover;
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.duration = _cursor.getString(_cursorIndexOfDuration);
        _item.scanType = _cursor.getString(_cursorIndexOfScanType);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final boolean _tmpIsSelected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_2 != 0;
        _item.setSelected(_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every DDFile row without filter or ordering and maps each one to a DDScanFileInfo.
  @Override
  public List<DDScanFileInfo> getDDAllFile() {
    final String _sql = "SELECT * FROM DDFile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIsRecover = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecover");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "scanType");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fileTime");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfIsExample = CursorUtil.getColumnIndexOrThrow(_cursor, "isExample");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final List<DDScanFileInfo> _result = new ArrayList<DDScanFileInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpFileSize;
        _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        final String _tmpFileTime;
        _tmpFileTime = _cursor.getString(_cursorIndexOfFileTime);
        final String _tmpSuffix;
        _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final boolean _tmpIsExample;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExample);
        _tmpIsExample = _tmp != 0;
        // DDScanFileInfo is built with the same six arguments as the other entity classes, read
        // from the same named columns.
        final DDScanFileInfo _item = new DDScanFileInfo(_tmpFileName,_tmpFileSize,_tmpFileTime,_tmpSuffix,_tmpFilePath,_tmpIsExample);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        final boolean _tmpIsRecover;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRecover);
        _tmpIsRecover = _tmp_1 != 0;
        _item.isRecover = _tmpIsRecover;
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.duration = _cursor.getString(_cursorIndexOfDuration);
        _item.scanType = _cursor.getString(_cursorIndexOfScanType);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final boolean _tmpIsSelected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_2 != 0;
        _item.setSelected(_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Filters DDFile by a LIKE pattern on suffix. For example, "pdf" matches suffix pdf or PDF, and
  // "p%" matches any suffix starting with p or P.
  @Override
  public List<DDScanFileInfo> getDDFileByFix(final String suffix) {
    final String _sql = "SELECT * FROM DDFile WHERE suffix LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (suffix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, suffix);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIsRecover = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecover");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "scanType");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFileTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fileTime");
      final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfIsExample = CursorUtil.getColumnIndexOrThrow(_cursor, "isExample");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final List<DDScanFileInfo> _result = new ArrayList<DDScanFileInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpFileSize;
        _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        final String _tmpFileTime;
        _tmpFileTime = _cursor.getString(_cursorIndexOfFileTime);
        final String _tmpSuffix;
        _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final boolean _tmpIsExample;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExample);
        _tmpIsExample = _tmp != 0;
        final DDScanFileInfo _item = new DDScanFileInfo(_tmpFileName,_tmpFileSize,_tmpFileTime,_tmpSuffix,_tmpFilePath,_tmpIsExample);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        final boolean _tmpIsRecover;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRecover);
        _tmpIsRecover = _tmp_1 != 0;
        _item.isRecover = _tmpIsRecover;
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.duration = _cursor.getString(_cursorIndexOfDuration);
        _item.scanType = _cursor.getString(_cursorIndexOfScanType);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final boolean _tmpIsSelected;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_2 != 0;
        _item.setSelected(_tmpIsSelected);
        _result.add(_item);
      }
      // The list is complete by the time it is returned. The finally block still closes the cursor
      // and releases the pooled query before control reaches the caller.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
