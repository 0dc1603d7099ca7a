/*
 * Holds the library's shared constants: the external-storage scan root, the image cache suffixes,
 * and the per-app save directories and document suffix list that init fills in from a Context. The
 * save paths and the suffix list are mutable static fields, so they are only ready after init has
 * run; RecoverManager.init calls it first.
 */
package com.lannezo.recoverlibrary.constant;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 存放常量的基类
 */
public class RecoverConstant {
    /**
     * 扫描的根目录
     */
    public static final String SCAN_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     *针对每个格式图片单独缓存的后缀
     */
    public static final String IMG_SINGLE_CACHE = ".0";
    /**
     * 针对整个相册缓存的后缀
     */
    public static final String IMG_ALBUM_CACHE = "cache" + IMG_SINGLE_CACHE;
    /**
     * Null until init assigns it.
     */
    public static String SCAN_SAVE_PATH;
    public static String SCAN_VIDEO_SAVE_PATH;
    public static String RECOVER_SAVE_PATH;
    public static String RECOVER_VIDEO_SAVE_PATH;
    /**
     * 扫描文档时需要转移的文件后缀
     */
    public static List<String> fileSufix;

    /**
     * 初始化常量的基础数据
     * @param context 上下文
     */
    public static void init(Context context){
        // Built from the root and package name, e.g. <root>/<package>/.recover; the leading dot
        // marks the scan folder hidden by the usual Unix naming rule, unlike the visible recover
        // folder below.
        SCAN_SAVE_PATH = SCAN_ROOT_PATH+ File.separator+ context.getPackageName()+File.separator+".recover";
        RECOVER_SAVE_PATH = SCAN_ROOT_PATH+ File.separator+ context.getPackageName()+File.separator+"recover";
        RECOVER_VIDEO_SAVE_PATH = SCAN_ROOT_PATH+ File.separator+ context.getPackageName()+File.separator+"recover"+File.separator+"video";
        // A fresh list on each init call, so calling init twice replaces the eight suffixes
        // instead of adding duplicates.
        fileSufix = new ArrayList<>();
        fileSufix.add(".txt");
        fileSufix.add(".pdf");
        fileSufix.add(".xls");
        fileSufix.add(".xlsx");
        fileSufix.add(".doc");
        fileSufix.add(".docx");
        fileSufix.add(".zip");
        fileSufix.add(".rar");
    }
}
