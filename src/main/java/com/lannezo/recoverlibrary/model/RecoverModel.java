/*
 * A serializable record for one recoverable or recovered file, filled by the scanning and worker
 * tasks. Equality and hash use only the path, so two entries with the same path count as
 * duplicates in sets and in equals-based list lookups. The natural ordering puts the newest
 * modification time first.
 */
package com.lannezo.recoverlibrary.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Describe: 恢复的文件实体类
 */
public class RecoverModel implements Serializable, Comparable<RecoverModel> {
    public String path = ""; // 恢复文件的路径
    public long size; // 恢复文件的大小
    public long time; // 恢复文件的修改时间
    public boolean isRecover; // 文件是否恢复到了自己的文件夹
    public String type;//界面类型
    public String name;//名称
    public String duration;//视频时长
    public String scanType;//类型

    public RecoverModel(String path, long size, String type) {
        this.path = path;
        this.size = size;
        this.type = type;
    }

    public RecoverModel(String path, long size, long time, String type) {
        this.path = path;
        this.size = size;
        this.time = time;
        this.type = type;
    }

    public RecoverModel() {
    }

    /**
     * Two models are equal exactly when their paths match. TextUtils.equals treats two null paths
     * as equal, which agrees with hashCode returning 0 for a null path.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof RecoverModel)) {
            return false;
        } else {
            RecoverModel temp = (RecoverModel) obj;
            return TextUtils.equals(path, temp.path);
        }
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public String toString() {
        return "RecoverModel{" +
                "path='" + path + '\'' +
                ", size=" + size +
                ", time=" + time +
                ", isRecover=" + isRecover +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }

    // 按修改时间倒序排列
    @Override
    public int compareTo(RecoverModel m) {
        try {
            // The arguments are swapped so a larger time sorts first: a model with time 200 comes
            // before one with time 100.
            return Long.compare(m.time, time);
        } catch (Exception e) {
            return 0;
        }
    }
}
