/*
 * Stores records of deleted files in the SQLite table "recover_info" and reads them back, through
 * one shared instance that holds one DbHelper. Callers insert a RecoverModel row, later mark it
 * recovered or rename it by path, delete it by path or delete a whole type, and query by type and
 * recovered flag. Unrecovered rows are listed newest first, either flat with time and size filters
 * or grouped into age buckets with title entries. Every method opens the writable database and
 * closes it before returning, and prints exceptions instead of throwing, so a failure looks like a
 * silent no-op, a zero count or a short list.
 */
package com.lannezo.recoverlibrary.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.lannezo.recoverlibrary.model.RecoverModel;

import java.util.ArrayList;
import java.util.List;

/**
 * RecoverDao
 * 数据存储
 *
 */
public class RecoverDao {

    /**
     * Volatile so that the double-checked locking in getDao never hands another thread a partly
     * built instance.
     */
    private static volatile RecoverDao sDao;

    private DbHelper mHelper;

    /**
     * Only the context passed on the first successful call is used; contexts passed later are
     * ignored.
     */
    public static RecoverDao getDao(Context context) {
        if (sDao == null) {
            synchronized (RecoverDao.class) {
                if (sDao == null) {
                    sDao = new RecoverDao(context);
                }
            }
        }
        return sDao;
    }

    private RecoverDao(Context context) {
        if (context == null) {
            // sDao stays null when this throws, so a later call with a non-null context can still
            // create the instance.
            throw new RuntimeException("RecoverManager init ");
        }
        mHelper = new DbHelper(context);
    }

    /**
     * 插入已删除数据
     */
    public void insert(RecoverModel info) {
        // Both start null so the finally block can tell which of them was actually created.
        ContentValues values = null;
        SQLiteDatabase db = null;
        try {
            values = new ContentValues();
            values.put("_path", info.path);
            values.put("_size", info.size);
            values.put("_time", info.time);
            values.put("_type", info.type);
            values.put("_name", info.name);
            values.put("_duration", info.duration);
            // Android binds a Boolean as 1 or 0, which is why the queries below compare _recovered
            // with "1" and "0".
            values.put("_recovered", info.isRecover);
            db = mHelper.getWritableDatabase();
            // The row id returned by insert is not checked, so a rejected row goes unnoticed.
            db.insert("recover_info", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (values != null) {
                values.clear();
            }
        }
    }

    /**
     * 删除（彻底删除）数据
     */
    public void delete(RecoverModel info) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            // Removes every row whose _path matches, of any type and recovered state.
            db.delete("recover_info", "_path=?", new String[]{info.path});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除所有（彻底删除）
     */
    public void deleteAll(String type) {
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            // Removes every row of this type, including rows already marked recovered.
            db.delete("recover_info", "_type=?", new String[]{type});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新已恢复状态
     */
    public void updateRecoveredByPath(String path) {
        ContentValues values = null;
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            values = new ContentValues();
            values.put("_recovered", true);
            // Updates every row with this path; the count is only logged.
            int count = db.update("recover_info", values, "_path=?", new String[]{path});
            Log.d("123123", "count : " + count);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (values != null) {
                values.clear();
            }
        }
    }

    /**
     * 重命名文件名
     */
    public void renameFileNameByPath(String path, String name) {
        ContentValues values = null;
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            values = new ContentValues();
            values.put("_name", name);
            // Only _name changes, so the row can still be found by its unchanged _path.
            int count = db.update("recover_info", values, "_path=?", new String[]{path});
            Log.d("123123", "count : " + count);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (values != null) {
                values.clear();
            }
        }
    }

    /**
     * 查询已恢复数据数量
     */
    public int queryRecoveredSizeByType(String type) {
        // The arguments are the type and "1", so only recovered rows are counted.
        List<String> list = new ArrayList<>();
        list.add(type);
        list.add("1");
        String[] value = new String[list.size()];
        list.toArray(value);
        try (SQLiteDatabase database = mHelper.getWritableDatabase()) {
            Cursor cursor = database.query(true,
                    "recover_info",
                    null,
                    "_type=? and _recovered=?",
                    value,
                    null,
                    null,
                    null,
                    null);
            try {
                // An empty result makes moveToFirst false and gives 0; otherwise the count is the
                // number of matching rows, e.g. 3 recovered rows of this type give 3.
                if (cursor == null || !cursor.moveToFirst()) {
                    return 0;
                }
                return cursor.getCount();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the query threw.
        return 0;
    }

    /**
     * 查询已删除数据
     */
    public List<RecoverModel> queryRecoverByTimeOrSize(String type, long startTime, long endTime,
                                                       long minSizeByte, long maxSizeByte) {
        List<RecoverModel> list = new ArrayList<>();
        // The base filter keeps rows of this type that are not yet recovered ("0").
        StringBuilder selection = new StringBuilder("_type=? and _recovered=?");
        List<String> paramsList = new ArrayList<>();
        paramsList.add(type);
        paramsList.add("0");
        // A bound of 0 means no limit. Each non-zero bound appends its clause and its argument
        // together, so placeholders and arguments stay in the same order; startTime 1000 and
        // maxSizeByte 5000 give "_type=? and _recovered=? and _time>=? and _size<=?" with the
        // arguments type, "0", "1000", "5000".
        if (startTime != 0) {
            selection.append(" and ")
                    .append("_time")
                    .append(">=?");
            paramsList.add(String.valueOf(startTime));
        }
        if (endTime != 0) {
            selection.append(" and ")
                    .append("_time")
                    .append("<=?");
            paramsList.add(String.valueOf(endTime));
        }
        if (minSizeByte != 0) {
            selection.append(" and ")
                    .append("_size")
                    .append(">=?");
            paramsList.add(String.valueOf(minSizeByte));
        }
        if (maxSizeByte != 0) {
            selection.append(" and ")
                    .append("_size")
                    .append("<=?");
            paramsList.add(String.valueOf(maxSizeByte));
        }
        String query = selection.toString();
        String[] value = new String[paramsList.size()];
        paramsList.toArray(value);
        try (SQLiteDatabase database = mHelper.getWritableDatabase()) {
            // Sorted by _time descending, so the newest deletions come first.
            Cursor cursor = database.query(true,
                    "recover_info",
                    null,
                    query,
                    value,
                    null,
                    null,
                    "_time DESC",
                    null);
            try {
                if (cursor == null || !cursor.moveToFirst()) {
                    return list;
                }
                // Column indexes are looked up once, before the loop, not once per row.
                int pathIndex = cursor.getColumnIndex("_path");
                int sizeIndex = cursor.getColumnIndex("_size");
                int timeIndex = cursor.getColumnIndex("_time");
                int nameIndex = cursor.getColumnIndex("_name");
                int durationIndex = cursor.getColumnIndex("_duration");
                int recoveredIndex = cursor.getColumnIndex("_recovered");
                do {
                    String path = cursor.getString(pathIndex);
                    Long size = cursor.getLong(sizeIndex);
                    Long time = cursor.getLong(timeIndex);
                    String name = cursor.getString(nameIndex);
                    String duration = cursor.getString(durationIndex);
                    String recover = cursor.getString(recoveredIndex);
                    RecoverModel recoverModel = new RecoverModel();
                    recoverModel.path = path;
                    recoverModel.size = size;
                    recoverModel.time = time;
                    recoverModel.name = name;
                    recoverModel.duration = duration;
                    // Given the "0" filter, this is false for every row returned here.
                    recoverModel.isRecover = TextUtils.equals(recover, "1");
                    // The type comes from the argument, not from a column, because the filter
                    // already fixes it.
                    recoverModel.type = type;
                    list.add(recoverModel);
                } while (cursor.moveToNext());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 查询已删除数据，按删除时间分组，每组前插入一个标题项
     */
    public List<RecoverModel> queryRecover(String type, long minSizeByte, long maxSizeByte) {
        List<RecoverModel> list = new ArrayList<>();
        // Same filter building as queryRecoverByTimeOrSize, but without time bounds, because time
        // is used for grouping below.
        StringBuilder selection = new StringBuilder("_type=? and _recovered=?");
        List<String> paramsList = new ArrayList<>();
        paramsList.add(type);
        paramsList.add("0");
        if (minSizeByte != 0) {
            selection.append(" and ")
                    .append("_size")
                    .append(">=?");
            paramsList.add(String.valueOf(minSizeByte));
        }
        if (maxSizeByte != 0) {
            selection.append(" and ")
                    .append("_size")
                    .append("<=?");
            paramsList.add(String.valueOf(maxSizeByte));
        }
        String query = selection.toString();
        String[] value = new String[paramsList.size()];
        paramsList.toArray(value);
        try (SQLiteDatabase database = mHelper.getWritableDatabase()) {
            Cursor cursor = database.query(true,
                    "recover_info",
                    null,
                    query,
                    value,
                    null,
                    null,
                    "_time DESC",
                    null);
            // A null cursor returns the empty list before the finally block, which closes the
            // cursor without checking for null.
            if (cursor == null) {
                return list;
            }
            try {
                if (cursor.moveToFirst()) {
                    int pathIndex = cursor.getColumnIndex("_path");
                    int sizeIndex = cursor.getColumnIndex("_size");
                    int timeIndex = cursor.getColumnIndex("_time");
                    int nameIndex = cursor.getColumnIndex("_name");
                    int durationIndex = cursor.getColumnIndex("_duration");
                    int recoveredIndex = cursor.getColumnIndex("_recovered");
                    // The reference point is one day (86400000 ms) after now, so rows stamped up
                    // to a day in the future still land in the first bucket.
                    long time = System.currentTimeMillis() + 86400000;
                    // Each title entry's size field is used as a counter of the rows in its
                    // bucket.
                    RecoverModel oneInfo = new RecoverModel("一周内", 0, "recoverTitle");
                    RecoverModel oneMonthInfo = new RecoverModel("1个月内", 0, "recoverTitle");
                    RecoverModel threeMonthsInfo = new RecoverModel("1个月-3个月", 0, "recoverTitle");
                    RecoverModel sixMonthsInfo = new RecoverModel("3个月-6个月", 0, "recoverTitle");
                    RecoverModel oldInfo = new RecoverModel("半年以上", 0, "recoverTitle");
                    // Because rows arrive newest first, a title is appended just before the first
                    // row of its bucket, giving title, rows, next title, rows, and so on.
                    do {
                        String path = cursor.getString(pathIndex);
                        Long size = cursor.getLong(sizeIndex);
                        Long dataTime = cursor.getLong(timeIndex);
                        String name = cursor.getString(nameIndex);
                        String duration = cursor.getString(durationIndex);
                        String recover = cursor.getString(recoveredIndex);
                        // Buckets are measured back from the reference point. For example, a row
                        // deleted 3 days ago is 4 days before it and falls in the first bucket (0
                        // to 7 days). The 7-day product fits in an int, but the 30-, 90- and
                        // 180-day products need the L suffix, because 30 * 86400000 overflows an
                        // int.
                        if (dataTime > time - 7 * 86400000 && dataTime <= time) {
                            // The title is already in the list as the same object, so later
                            // increments still show up in it.
                            oneInfo.size++;
                            // The contains check adds each title only the first time its bucket
                            // gets a row; empty buckets never get a title.
                            if (!list.contains(oneInfo)) {
                                list.add(oneInfo);
                            }
                        } else if (dataTime > time - 30 * 86400000L && dataTime <= time - 7 * 86400000) {
                            oneMonthInfo.size++;
                            if (!list.contains(oneMonthInfo)) {
                                list.add(oneMonthInfo);
                            }
                        } else if (dataTime > time - 90 * 86400000L && dataTime <= time - 30 * 86400000L) {
                            threeMonthsInfo.size++;
                            if (!list.contains(threeMonthsInfo)) {
                                list.add(threeMonthsInfo);
                            }
                        } else if (dataTime > time - 180 * 86400000L && dataTime <= time - 90 * 86400000L) {
                            sixMonthsInfo.size++;
                            if (!list.contains(sixMonthsInfo)) {
                                list.add(sixMonthsInfo);
                            }
                        } else if (dataTime > 0 && dataTime <= time - 180 * 86400000L) {
                            oldInfo.size++;
                            if (!list.contains(oldInfo)) {
                                list.add(oldInfo);
                            }
                        }
                        RecoverModel recoverModel = new RecoverModel();
                        recoverModel.path = path;
                        recoverModel.size = size;
                        recoverModel.time = dataTime;
                        recoverModel.name = name;
                        recoverModel.duration = duration;
                        recoverModel.isRecover = TextUtils.equals(recover, "1");
                        recoverModel.type = type;
                        // Every data row is added whether or not it matched a bucket.
                        list.add(recoverModel);
                    } while (cursor.moveToNext());
                }
            } finally {
                // Reached only with a non-null cursor, because the null case returned earlier.
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception stops the loop partway, the titles and rows already collected are
        // returned as they are.
        return list;
    }

}
