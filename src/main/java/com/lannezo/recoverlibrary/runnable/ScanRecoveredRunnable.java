/*
 * Lists the files in RecoverConstant.RECOVER_SAVE_PATH that match the requested type, turns each
 * one into a RecoverModel, and hands the list, sorted newest first, to the callback in complete().
 * "recoverVideo" keeps .mp4 files that play for at least one second and records their duration.
 * "recoverAudio" keeps files whose suffix is in RecoverConstant.fileSufix. Any other type keeps
 * .jpg files. A missing folder, a path that is not a folder, or an empty listing ends the scan
 * early, and the callback then receives an empty list.
 */
package com.lannezo.recoverlibrary.runnable;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.lannezo.recoverlibrary.callback.RecoveredCallback;
import com.lannezo.recoverlibrary.constant.RecoverConstant;
import com.lannezo.recoverlibrary.model.RecoverModel;
import com.lannezo.recoverlibrary.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Describe: 扫描已经恢复的文件列表
 */
public class ScanRecoveredRunnable extends BaseRunnable {
    private String mType;
    private RecoveredCallback mCallback;
    private List<RecoverModel> mRecoverModels;
    private List<String> fileSufixxList = new ArrayList<>();
    private MediaPlayer mediaPlayer;

    public ScanRecoveredRunnable(String type, RecoveredCallback callback) {
        mType = type;
        mCallback = callback;
        // The list is created here so that complete always passes a non-null list, even when
        // running returns early or is stopped.
        mRecoverModels = new ArrayList<>();

    }

    @Override
    public void running() {
        //读取自己指定的文件夹
        String recoverSavePath = RecoverConstant.RECOVER_SAVE_PATH;
        File filePath = new File(recoverSavePath);
        if (!filePath.exists())
            return;

        if (!filePath.isDirectory())
            return;

        File[] files = filePath.listFiles();
        // listFiles returns null when the path cannot be read as a directory.
        if (files == null || files.length == 0)
            return;

        // A single player is reused for every video. reset() returns it to idle so the next
        // setDataSource is allowed; complete() releases it.
        mediaPlayer = new MediaPlayer();

        //遍历指定文件夹的文件，把文件转换为自己需要的RecoverModel
        for (File file : files) {
            //检查是否需要暂停
            checkPause();
            //检查是否需要停止
            checkStop();

            String name = file.getName();
            if (TextUtils.isEmpty(name))
                continue;

            //检查当前文件是否符合指定类型
            boolean typeContains = false;
            if (TextUtils.equals(mType, "recoverVideo")) {
                // endsWith is case-sensitive, so "clip.MP4" is not matched.
                typeContains = name.endsWith(".mp4");
            } else if (TextUtils.equals(mType, "recoverAudio")) {
                String suffix = FileUtils.getFileSuffix(name);
                typeContains = RecoverConstant.fileSufix.contains(suffix);
            } else {
                typeContains = name.endsWith(".jpg");
            }
            if (!typeContains) {
                continue;
            }

            long size = file.length(); //文件大小
            //如果文件过小直接过滤
            if (size <= 1)
                continue;

            String duration = "";
            if (TextUtils.equals(mType, "recoverVideo")) {
                //如果是视频，检测视频时长
                int length = 0;
                try {
                    mediaPlayer.setDataSource(file.getAbsolutePath());
                    mediaPlayer.prepare();
                    length = mediaPlayer.getDuration();
                    mediaPlayer.reset();
                    // Each readable video adds a 200 ms pause, so 50 videos add at least 10
                    // seconds to the scan.
                    Thread.sleep(200);
                } catch (Exception e) {
                    // 不是有效的视频文件，重置播放器以便继续处理后续文件
                    mediaPlayer.reset();
                }
                // length stays 0 when reading fails, so unreadable files are dropped along with
                // videos shorter than 1000 ms.
                if (length < 1000) {
                    continue;
                }
                // Milliseconds become whole seconds, truncated: 61999 ms gives 61 s, which formats
                // as "00:01:01".
                length = length / 1000;
                duration = convertSecToTimeString(length);
            }

            String path = file.getAbsolutePath(); //文件路径
            long time = file.lastModified();//修改时间

            //转换为RecoverModel
            RecoverModel recoverModel = new RecoverModel();
            recoverModel.time = time;
            recoverModel.size = size;
            recoverModel.path = path;
            // The name is the text after the last "/" of the absolute path.
            recoverModel.name = path.substring(path.lastIndexOf("/") + 1);
            recoverModel.type = mType;
            recoverModel.duration = duration;
            mRecoverModels.add(recoverModel);
        }

        // Sorting uses RecoverModel.compareTo, so the newest modification time comes first.
        if (!mRecoverModels.isEmpty())
            Collections.sort(mRecoverModels);
    }

    private String convertSecToTimeString(long secondes) {
        // Example: 3725 s gives hour 1, minute 2 and sec 5, which formats as "01:02:05". Hours are
        // not capped, and %02d simply widens for values above 99.
        long hour = secondes / 3600;
        long minute = (secondes % 3600) / 60;
        long sec = secondes % 60;
        return String.format("%02d:%02d:%02d", hour, minute, sec);
    }

    @Override
    public void complete() {
        if (mediaPlayer != null) {
            // The player is released before the callback runs. It is still null if running
            // returned before creating it.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mCallback != null)
            mCallback.complete(mRecoverModels);
    }
}
