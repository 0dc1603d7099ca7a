/*
 * Creates the recover_info table through SQLiteOpenHelper, keyed on file path, with time, size,
 * type, name, duration and recovered columns.
 */
package com.lannezo.recoverlibrary.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    public DbHelper(Context context){
        // Version 1 from DbConstant; raising it would route existing databases to onUpgrade
        // instead of onCreate.
        super(context, DbConstant.DB_NAME, null, DbConstant.DB_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        StringBuilder builder = new StringBuilder();
        // Path is the primary key, so each file can appear at most once; time and size default to
        // 0 when an insert omits them.
        builder.append("CREATE TABLE IF NOT EXISTS ")
                .append(DbConstant.TABLE_NAME)
                .append("(")
                .append(DbConstant.COLUMN_PATH)
                .append(" TEXT")
                .append(" PRIMARY KEY,")
                .append(DbConstant.COLUMN_TIME)
                .append(" INTEGER DEFAULT 0,")
                .append(DbConstant.COLUMN_SIZE)
                .append(" INTEGER DEFAULT 0,")
                .append(DbConstant.COLUMN_TYPE)
                .append(" TEXT,")
                .append(DbConstant.COLUMN_NAME)
                .append(" TEXT,")
                .append(DbConstant.COLUMN_DURATION)
                .append(" TEXT,")
                .append(DbConstant.COLUMN_RECOVERED)
                .append(" TEXT)");

        // SQLiteOpenHelper calls onCreate only when the database file is first created.
        sqLiteDatabase.execSQL(builder.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
