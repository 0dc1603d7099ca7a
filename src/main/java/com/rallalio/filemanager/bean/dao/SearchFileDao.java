/*
 * Room DAO for the scan results: list inserts for the AllFile, QQFile, WXFile and DDFile tables, a
 * DELETE per table that empties it, and queries that filter by name, suffix or scanType. AllFile
 * rows are further addressed by their uid, which rename and move updates use to change fileName or
 * filePath in place.
 */
package com.rallalio.filemanager.bean.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rallalio.filemanager.bean.DDScanFileInfo;
import com.rallalio.filemanager.bean.QQScanFileInfo;
import com.rallalio.filemanager.bean.ScanFileInfo;
import com.rallalio.filemanager.bean.WXScanFileInfo;

import java.util.List;

/**
 * 扫描结果的四张表：AllFile（全部，按 scanType 区分）、QQFile、WXFile、DDFile
 */
@Dao
public interface SearchFileDao {
    /**
     * REPLACE makes an incoming row whose primary key is already stored overwrite that row instead
     * of failing the whole insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFile(List<ScanFileInfo> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertQQFile(List<QQScanFileInfo> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertWXFile(List<WXScanFileInfo> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDDFile(List<DDScanFileInfo> list);

    @Query("DELETE FROM ALLFILE")
    void deleteAllTable();

    /**
     * The path is used as a LIKE pattern, so a caller can pass a value with % to delete every row
     * under a folder; a plain path matches only that exact path.
     */
    @Query("DELETE FROM AllFile WHERE filePath LIKE :path")
    void deleteFileByPath(String path);

    /**
     * Rows are found by uid alone, so only the row whose uid matches is renamed.
     */
    @Query("UPDATE AllFile SET fileName=:fileName  WHERE uid=:uid")
    void modifyFileName(String fileName, long uid);

    @Query("UPDATE AllFile SET filePath=:filePath  WHERE uid=:uid")
    void modifyFilePath(String filePath, long uid);

    @Query("DELETE FROM QQFile")
    void deleteQQTable();

    @Query("DELETE FROM WXFile")
    void deleteWXTable();

    @Query("DELETE FROM DDFile")
    void deleteDDTable();

    /**
     * Matches rows whose name contains the text, or whose suffix matches it; with "pdf",
     * "pdf_notes.txt" and every row with suffix "pdf" both come back.
     */
    @Query("SELECT * FROM AllFile WHERE fileName LIKE '%' || :searchName || '%' OR suffix LIKE :searchName")
    List<ScanFileInfo> getAllTableFileByName(String searchName);

    @Query("SELECT * FROM AllFile WHERE scanType LIKE :scanType ")
    List<ScanFileInfo> getAllFile(String scanType);

    /**
     * The suffix is a LIKE pattern while scanType must be equal, so one category's rows never mix
     * with another's.
     */
    @Query("SELECT * FROM ALLFILE WHERE suffix LIKE :suffix  AND scanType = :scanType ")
    List<ScanFileInfo> getAllFileByFix(String suffix, String scanType);

    @Query("SELECT * FROM QQFile")
    List<QQScanFileInfo> getQQAllFile();

    @Query("SELECT * FROM QQFile WHERE suffix LIKE :suffix")
    List<QQScanFileInfo> getQQFileByFix(String suffix);

    @Query("SELECT * FROM WXFile")
    List<WXScanFileInfo> getWXAllFile();

    @Query("SELECT * FROM WXFile WHERE suffix LIKE :suffix")
    List<WXScanFileInfo> getWXFileByFix(String suffix);

    @Query("SELECT * FROM DDFile")
    List<DDScanFileInfo> getDDAllFile();

    @Query("SELECT * FROM DDFile WHERE suffix LIKE :suffix")
    List<DDScanFileInfo> getDDFileByFix(String suffix);
}
