/*
 * Path-string and java.io.File helpers for a file browser. They split a name from its suffix, turn
 * sizes and dates into text, delete recursively, rename while keeping the suffix, list a folder in
 * sorted order and join a stack of path pieces. getFileName and getFileSuffix both first cut the
 * path down to its last segment with getFileNameWithSuffix, so dots in folder names never count.
 * Every method is static and keeps no state beyond the compiled pattern.
 */
package com.lannezo.recoverlibrary.util;

import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.regex.Pattern;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * Compiled once and shared. A single match anywhere in the string is enough for
     * isContainChinese to return true.
     */
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    /**
     * 文件名（不带后缀），例如 /a/报告.pdf 得到 报告
     */
    public static String getFileName(String path) {
        String name = getFileNameWithSuffix(path);
        // A dot at index 0 is not treated as a suffix, so ".nomedia" keeps its full name here,
        // while getFileSuffix returns ".nomedia" for the same name.
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * 文件名（带后缀），例如 /a/报告.pdf 得到 报告.pdf
     */
    public static String getFileNameWithSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // With no separator, lastIndexOf gives -1, so the whole string comes back. A path that
        // ends in a separator gives an empty name.
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    /**
     * 后缀（带点），例如 报告.pdf 得到 .pdf，没有后缀得到空字符串
     */
    public static String getFileSuffix(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String fileName = getFileNameWithSuffix(name);
        int dot = fileName.lastIndexOf('.');
        // Only the last dot counts, so "a.tar.gz" gives ".gz", and a name without any dot gives an
        // empty string.
        return dot >= 0 ? fileName.substring(dot) : "";
    }

    public static boolean isContainChinese(String str) {
        return !TextUtils.isEmpty(str) && CHINESE.matcher(str).find();
    }

    /**
     * 文件大小的显示文字，例如 1536 字节得到 1.5KB
     */
    public static String getFileSize(File file) {
        long size = file.length();
        // "#.##" keeps at most two decimals and drops trailing zeros. For example, 1,500,000 bytes
        // is 1500000 / 1048576 = 1.4305, shown as 1.43MB, and exactly 2048 bytes shows as 2KB.
        DecimalFormat format = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024d * 1024)) + "MB";
        }
        return format.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    /**
     * 文件修改日期的显示文字
     */
    public static String getFileDate(File file) {
        // A missing file reports lastModified 0, so it shows the epoch start, formatted in the
        // device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(file.lastModified()));
    }

    /**
     * 删除文件或文件夹
     * @return 删除成功返回true
     */
    public static boolean DeleteFolder(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        // Plain files are deleted directly; anything else that exists goes through
        // deleteDirectory.
        return file.isFile() ? file.delete() : deleteDirectory(path);
    }

    /**
     * 删除文件夹及其中的全部内容
     */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            // The results for each child are ignored. If any child survives, the final
            // dir.delete() fails because the folder is not empty, so the return value still
            // reports an incomplete delete.
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDirectory(f.getAbsolutePath());
                } else {
                    f.delete();
                }
            }
        }
        return dir.delete();
    }

    /**
     * 重命名文件，保留原来的后缀
     * @return 新的路径，新名字已存在或修改失败时返回空字符串
     */
    public static String fixFileName(String filePath, String newName) {
        File file = new File(filePath);
        String suffix = getFileSuffix(file.getName());
        // An empty suffix always matches endsWith, so a file without a suffix is renamed to
        // newName unchanged. For example, /a/报告.pdf with newName 总结 becomes /a/总结.pdf.
        String name = newName.endsWith(suffix) ? newName : newName + suffix;
        File newFile = new File(file.getParentFile(), name);
        // Checking exists first means an existing file is never overwritten. Both that refusal and
        // a failed rename return an empty string.
        if (newFile.exists() || !file.renameTo(newFile)) {
            return "";
        }
        return newFile.getPath();
    }

    /**
     * 文件夹下的文件，按名字排序，文件夹在前
     * @param excludeHidden 为true时不包含隐藏文件
     */
    public static File[] filterSortFileByName(String path, boolean excludeHidden) {
        File[] files = new File(path).listFiles();
        // listFiles returns null when the path is not a readable directory. Returning an empty
        // array lets callers loop without a null check.
        if (files == null) {
            return new File[]{};
        }
        List<File> list = new ArrayList<>();
        for (File f : files) {
            // A hidden file here is any name that starts with a dot.
            if (!excludeHidden || !f.getName().startsWith(".")) {
                list.add(f);
            }
        }
        File[] result = list.toArray(new File[0]);
        // Folders sort before files. Within each group, names compare case-insensitively, so
        // "b.txt" comes after "A.txt".
        Arrays.sort(result, (a, b) -> {
            if (a.isDirectory() != b.isDirectory()) {
                return a.isDirectory() ? -1 : 1;
            }
            return a.getName().compareToIgnoreCase(b.getName());
        });
        return result;
    }

    /**
     * 路径栈拼成的路径：栈底是根目录，其上每一项是 "/" 加文件夹名
     */
    public static String getNowStackPathString(Stack<String> stack) {
        StringBuilder builder = new StringBuilder();
        // A Stack iterates from bottom to top, so pieces join in push order. For example,
        // "/sdcard", "/Download", "/QQ" gives /sdcard/Download/QQ.
        for (String piece : stack) {
            builder.append(piece);
        }
        return builder.toString();
    }
}
