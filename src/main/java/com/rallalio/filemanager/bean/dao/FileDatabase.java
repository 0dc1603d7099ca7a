/*
 * Process-wide Room database that holds the four scan result tables. It is built lazily on the
 * first getInstance call and used through getSearchDao.
 */
package com.rallalio.filemanager.bean.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.rallalio.filemanager.bean.DDScanFileInfo;
import com.rallalio.filemanager.bean.QQScanFileInfo;
import com.rallalio.filemanager.bean.ScanFileInfo;
import com.rallalio.filemanager.bean.WXScanFileInfo;

/**
 * 保存扫描结果的数据库，页面在主线程查询
 */
@Database(entities = {ScanFileInfo.class, QQScanFileInfo.class, WXScanFileInfo.class, DDScanFileInfo.class}, version = 1, exportSchema = false)
public abstract class FileDatabase extends RoomDatabase {
    private static volatile FileDatabase instance;

    public static FileDatabase getInstance(Context context) {
        // Double-checked locking. The volatile field makes the built instance visible to other
        // threads, and the second check inside the lock stops two threads from each building their
        // own.
        if (instance == null) {
            synchronized (FileDatabase.class) {
                if (instance == null) {
                    // Keeping the application context means the singleton holds no activity. Room
                    // locates the implementation class FileDatabase_Impl by its name.
                    instance = Room.databaseBuilder(context.getApplicationContext(), FileDatabase.class, "file_manager.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract SearchFileDao getSearchDao();
}
