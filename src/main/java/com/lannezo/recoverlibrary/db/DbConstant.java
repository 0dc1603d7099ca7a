/*
 * Names the SQLite database, its version, the one table and its columns used by DbHelper, and the
 * media type strings stored in the type column.
 */
package com.lannezo.recoverlibrary.db;

/**
 * 数据库需要使用到的常量
 */
public class DbConstant {
    public static final String DB_NAME = "recover";
    public static final int DB_VERSION  =1 ;
    public static final String TABLE_NAME= "recover_info";
    public static final String COLUMN_TIME = "_time";
    public static final String COLUMN_SIZE= "_size";
    public static final String COLUMN_TYPE = "_type";
    public static final String COLUMN_PATH= "_path";
    public static final String COLUMN_NAME = "_name";
    public static final String COLUMN_DURATION= "_duration";
    public static final String COLUMN_RECOVERED = "_recovered";

    /**
     * Same values as RecoverManager's RECOVER_TYPE_IMG, VIDEO and AUDIO; keep both sets equal.
     */
    public static final String RECOVER_TYPE_IMG = "recoverImg";
    public static final String RECOVER_TYPE_VIDEO= "recoverVideo";
    public static final String RECOVER_TYPE_AUDIO = "recoverAudio";
}
