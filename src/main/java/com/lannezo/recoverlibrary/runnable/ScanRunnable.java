/*
 * Walks the folder tree under RecoverConstant.SCAN_ROOT_PATH and records candidate files for one
 * scan type. "recoverAudio" copies pdf, doc, docx, xls, xlsx, txt and zip files, and
 * "recoverVideo" copies mp4 files that play for at least one second. Any other type pulls JPEG
 * images out of files whose names end in ".0", including album caches ending in "cache.0". Each
 * saved copy goes through saveDatabase, which inserts a RecoverModel through RecoverDao and
 * reports progress through ScanCallback. running clears earlier results of the same type before
 * walking, and complete releases the player and reports the final counts.
 */
package com.lannezo.recoverlibrary.runnable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.lannezo.recoverlibrary.callback.ScanCallback;
import com.lannezo.recoverlibrary.constant.RecoverConstant;
import com.lannezo.recoverlibrary.db.RecoverDao;
import com.lannezo.recoverlibrary.model.RecoverModel;
import com.lannezo.recoverlibrary.util.FileUtils;
import com.lannezo.recoverlibrary.util.RecoverUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 恢复文件的时候扫描文件
 */
public class ScanRunnable extends BaseRunnable {

    //扫描的类型
    private String mType;
    //扫描回调接口
    private ScanCallback mCallback;

    //扫描到得文件总数
    private int mScanFileNum;
    //扫描到的有效单独数
    private int mScanNum;

    /**
     * Created in running only for the audio and video types and released in complete; in the video
     * walk it is reset after every probe so the next setDataSource call can reuse it.
     */
    private MediaPlayer mediaPlayer;


    public ScanRunnable(String type, ScanCallback callback) {
        this.mType = type;
        this.mCallback = callback;
        mScanFileNum = 0;
        mScanNum = 0;
    }

    /**
     * Old rows for mType and old cached copies are removed before the walk, so each run lists only
     * what this run finds.
     */
    @Override
    public void running() {
        //删除历史的扫描数据
        RecoverDao.getDao(null).deleteAll(mType);
        //删除缓存文件
        clearCacheDir();

        //遍历文件目录获取文件
        String rootPath = RecoverConstant.SCAN_ROOT_PATH;
        // mType selects exactly one recursive walk; every walk starts from the same root path.
        if (TextUtils.equals(mType, "recoverAudio")) {
            mediaPlayer = new MediaPlayer();
            loopCheckAudio(rootPath);
        } else if (TextUtils.equals(mType, "recoverVideo")) {
            mediaPlayer = new MediaPlayer();
            loopCheckVideo(rootPath);
        } else {
            loopCheckFile(rootPath);
        }

    }

    /**
     * mScanFileNum is every regular file visited, including empty ones, while mScanNum is only the
     * records that saveDatabase inserted.
     */
    @Override
    public void complete() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mCallback != null) {
            boolean isSuccess = false;
            // A run counts as successful only when it was neither stopped nor paused at the end.
            if (!isStop && !isPause) {
                isSuccess = true;
            }
            mCallback.complete(isSuccess, mScanFileNum, mScanNum);
        }
    }


   /**
    * 音频->pdf、doc、docx、xls、xlsx、txt、zip
    * 获取指定路径下的文件
    * @param path 路径
    */
   private void loopCheckAudio(String path) {
      // checkPause and checkStop run before every path, so a long walk can be paused or stopped
      // between files.
      checkPause();
      checkStop();
      //过滤不必要的
      if (TextUtils.equals(path, RecoverConstant.SCAN_SAVE_PATH)) {
         //扫描保存的文件夹下的不处理
         return;
      }
      // These two checks compare whole strings, so only a path exactly equal to one of the save
      // folders is skipped along with everything below it.
      if (TextUtils.equals(path, RecoverConstant.RECOVER_SAVE_PATH)) {
         //恢复保存文件夹下的也不做处理
         return;
      }

      if (TextUtils.isEmpty(path)) {
         return;
      }

      File file = new File(path);
      if (!file.exists()) {
         return;
      }

      // The file is counted before the size test, so one-byte and empty files still raise the
      // total.
      if (file.isFile()) {
         //是文件，需要判断后缀是否正确
         //扫描到的文件+1
         mScanFileNum++;
         long leg = file.length();
         if (leg <= 1) {
            //没有可用内容0字节 或者只有一个字节 过滤
            return;
         }

         // A file with a non-matching suffix still sends a progress callback with a null model, so
         // the caller's counters keep moving.
         if (!path.endsWith(".pdf") && !path.endsWith(".txt") && !path.endsWith(".doc") && !path.endsWith(".docx")
                 && !path.endsWith(".xls") && !path.endsWith(".xlsx") && !path.endsWith(".zip")) {
            //不是指定后缀的不做处理

            checkPause();
            checkStop();
            // 回调进行中
            if (mCallback != null) {
               mCallback.progress(mScanFileNum, mScanNum, null);
            }
            return;
         }

         String fileName = FileUtils.getFileName(path);
         // The second test has no dot, so any name ending in "zip" is treated like a zip file
         // here; such names and .txt names are kept only if FileUtils.isContainChinese accepts the
         // file name.
         if (path.endsWith(".txt") || path.endsWith("zip")) {
            //txt需要特殊判断是否是中文名，如果不是中文名那么大概率不是用户文件，过滤
            //zip也同理
            if (!FileUtils.isContainChinese(fileName)) {
               return;
            }
         }
         Log.e("ScanRunnable", "文件名->" + fileName);
         // The copy is recorded under the type "recoverAudio" with the duration string "0", and
         // its name is the part of newPath after the last slash.
         String newPath = RecoverUtils.getFileSavePath(path, false);
         Log.e("ScanRunnable", "文件路径->" + newPath);
         //复制至新的路径
         RecoverUtils.copyFile(path, newPath);
         //保存数据库中
         saveDatabase(newPath, file.lastModified(), file.length(), "recoverAudio", "0", newPath.substring(newPath.lastIndexOf("/") + 1));
      } else {
         //是文件夹，需要遍历进行搜索
         File[] files = file.listFiles();
         // listFiles returns null for an unreadable folder, so both null and empty folders end
         // this branch.
         if (files == null || files.length == 0) {
            return;
         }
         for (File f : files) {
            loopCheckAudio(f.getAbsolutePath());
         }
      }
   }


    /**
     * This walk follows the same skips and counting as loopCheckAudio, but it only keeps .mp4
     * files.
     */
    private void loopCheckVideo(String path) {
        checkPause();
        checkStop();
        //过滤不必要的
        if (TextUtils.equals(path, RecoverConstant.SCAN_SAVE_PATH)) {
            //扫描保存的文件夹下的不处理
            return;
        }
        if (TextUtils.equals(path, RecoverConstant.RECOVER_SAVE_PATH)) {
            //恢复保存文件夹下的也不做处理
            return;
        }

        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        if (file.isFile()) {
            //是文件，需要判断后缀是否正确
            //扫描到的文件+1
            mScanFileNum++;
            long leg = file.length();
            if (leg <= 1) {
                //没有可用内容0字节 或者只有一个字节 过滤
                return;
            }

            // MediaPlayer reports the duration in milliseconds; if setDataSource or prepare
            // throws, duration stays 0.
            if (path.endsWith(".mp4")) {
                int duration = 0;
                try {
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepare();
                    duration = mediaPlayer.getDuration();
                    // reset returns the player to its idle state, which setDataSource needs before
                    // the next file is probed.
                    mediaPlayer.reset();
                } catch (Exception e) {
                    // 不是有效的视频文件，重置播放器以便继续处理后续文件
                    mediaPlayer.reset();
                }
                // Clips under one second are dropped, and so is every file the player could not
                // prepare, since its duration is still 0.
                if (duration < 1000) {
                    return;
                }
                //进行保存
                String countTime = convertSecToTimeString(duration / 1000);
                // mScanNum and the current millis are added as numbers before getSavePath receives
                // them, for example 3 plus 1000 gives 1003.
                String newPath = RecoverUtils.getSavePath("recoverVideo", mScanNum + System.currentTimeMillis(), false);
                RecoverUtils.copyFile(path, newPath);
                saveDatabase(newPath, file.lastModified(), file.length(), "recoverVideo", countTime, newPath.substring(newPath.lastIndexOf("/") + 1));
            } else {
                checkPause();
                checkStop();
                // 回调进行中
                if (mCallback != null) {
                    mCallback.progress(mScanFileNum, mScanNum, null);
                }
            }
        } else {
            //是文件夹，需要遍历进行搜索
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                return;
            }
            for (File f : files) {
                loopCheckVideo(f.getAbsolutePath());
            }
        }
    }
    // 这里是需要秒
    private String convertSecToTimeString(long lSeconds) {
        // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, which formats as
        // "01:02:05".
        long hour = lSeconds / 3600;
        long min = (lSeconds % 3600) / 60;
        long sec = (lSeconds % 3600) % 60;

        return String.format("%02d:%02d:%02d", hour, min, sec);
    }


    /**
     * This walk has no save-folder skip; it only acts on names ending in ".0", and any exception
     * while extracting is printed rather than ending the walk.
     */
    private void loopCheckFile(String path) {
        checkPause();
        checkStop();
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        if (file.isFile()) {
            //是文件，需要判断后缀是否正确
            //扫描到的文件+1
            mScanFileNum++;
            long leg = file.length();
            if (leg <= 1) {
                //没有可用内容0字节 或者只有一个字节 过滤
                return;
            }

            // The "cache.0" test must come first, because those names also end in ".0" and would
            // otherwise take the plain branch below.
            if (path.endsWith("cache.0")) {
                //扫描相册文件 cache.0结尾的是相册缓存文件
                try {
                    long time = file.lastModified();
                    getImgByteArrayForAlbumCache(path, time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (path.endsWith(".0")) {
                //其他.0结尾的文件，直接查找其中的图片数据
                try {
                    long time = file.lastModified();
                    // Only the first chunk from getNextByte, up to 50 MiB, is searched, and at
                    // most one image is taken from it.
                    byte[] bt = getNextByte(path, 0);
                    if (bt != null) {
                        byte[] imgByteArray = getImgByByte(bt);
                        if (imgByteArray != null) {
                            // The long millis and the int mScanNum are summed before the text is
                            // appended.
                            String name = System.currentTimeMillis() + mScanNum + "recover" + ".jpg";
                            String newPath = saveByteToFile(imgByteArray, RecoverConstant.SCAN_SAVE_PATH, name);
                            saveDatabase(newPath, time, imgByteArray.length, "recoverImg", "0", newPath.substring(newPath.lastIndexOf("/") + 1));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                checkPause();
                checkStop();
                // 回调进行中
                if (mCallback != null) {
                    mCallback.progress(mScanFileNum, mScanNum, null);
                }
            }
        } else {
            //是文件夹，需要遍历进行搜索
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                return;
            }
            for (File f : files) {
                loopCheckFile(f.getAbsolutePath());
            }
        }
    }

    //获取cache中的图片缓存集合
    private void getImgByteArrayForAlbumCache(String cachePath, long time) {
        // The cache is read in chunks from getNextByte, and seek holds the file offset of bt[0].
        // Each record's 20-byte header has a little-endian file offset at bytes 12 to 15 and a
        // data length at bytes 16 to 19. Every header plus its data is passed to getImgByByte, and
        // each found JPEG is saved.
        byte[] bt = getNextByte(cachePath, 0);
        int length;
        // bt[0]在文件中的位置，记录头中的位置是文件中的位置
        int seek = 0;
        // The first header is read at position 4 of the file.
        int next = 4;
        int index = -1;
        while (bt != null) {
            checkPause();
            checkStop();
            // The loop runs only while a whole 20-byte header fits before the end of the chunk; a
            // header that crosses the end is handled after the loop.
            while ((next + 16 + 4) < bt.length) {
                checkPause();
                checkStop();
                //19 18 17 16 第16-19个字节表示标签的长度
                int recordStart = getIntFromBytes(bt[next + 12 + 3], bt[next + 12 + 2], bt[next + 12 + 1], bt[next + 12]) - seek;
                int dataLength = getIntFromBytes(bt[next + 16 + 3], bt[next + 16 + 2], bt[next + 16 + 1], bt[next + 16]);
                // An offset outside the current chunk ends the whole cache scan.
                if (recordStart < 0 || recordStart >= bt.length) {
                    return;
                }
                long nextPos = (long) recordStart + 16 + 4 + dataLength;
                // The next header must lie past the current one. This stops the loop from running
                // forever on a zero or negative length, and the long math catches int overflow.
                if (nextPos <= next || nextPos > Integer.MAX_VALUE) {
                    return;
                }
                next = (int) nextPos;
                // Lengths from 1 to 499999 are read; other records are skipped, but next still
                // moves past them.
                if (dataLength > 0 && dataLength < 500000) {
                    byte[] textArray = new byte[16 + 4 + dataLength];
                    // For example, recordStart 4 and dataLength 30000 give next = 30024, which
                    // fits in a 50 MiB chunk, so bt[4..30024) is copied in one piece.
                    if (next < bt.length) {
                        System.arraycopy(bt, recordStart, textArray, 0, dataLength + 16 + 4);
                        byte[] imgByteArray = getImgByByte(textArray);
                        if (imgByteArray != null) {
                            index++;
                            // The long millis and int mScanNum are added numerically before the
                            // string is joined. Millis 1000 and mScanNum 2 give "1002recover.jpg";
                            // mScanNum grows with each saved image, so no two names match.
                            String name = System.currentTimeMillis() + mScanNum + "recover" + ".jpg";
                            String newPath = saveByteToFile(imgByteArray, RecoverConstant.SCAN_SAVE_PATH, name);
                            // Adding index gives each image from one cache file its own time:
                            // lastModified, then plus 1, plus 2, and so on.
                            saveDatabase(newPath, time+index, imgByteArray.length, "recoverImg", "0", newPath.substring(newPath.lastIndexOf("/") + 1));
                        }
                    } else {
                        // The record runs past the chunk, so its first part is copied and the rest
                        // comes from the start of the next chunk. Subtracting the old length turns
                        // next into a position in that chunk.
                        next = next - bt.length;
                        System.arraycopy(bt, recordStart, textArray, 0, bt.length - recordStart);
                        length = bt.length;
                        bt = getNextByte(cachePath, seek += length);
                        if (bt != null && dataLength + 16 + 4 - (length - recordStart) <= bt.length) {
                            System.arraycopy(bt, 0, textArray, length - recordStart, dataLength + 16 + 4 - (length - recordStart));
                        } else {
                            break;
                        }
                        byte[] imgByteArray = getImgByByte(textArray);
                        if (imgByteArray != null) {
                            index++;
                            String name = System.currentTimeMillis() + mScanNum + "recover" + ".jpg";
                            String newPath = saveByteToFile(imgByteArray, RecoverConstant.SCAN_SAVE_PATH, name);
                            saveDatabase(newPath, time+index, imgByteArray.length, "recoverImg", "0", newPath.substring(newPath.lastIndexOf("/") + 1));
                        }
                    }
                }
            }
            if (bt == null) {
                return;
            }
            // 跳过的记录越过了缓冲区末尾，从下一条记录的位置接着读
            if (next > bt.length) {
                // The last skipped record ended beyond this chunk, so reading resumes at that file
                // position and next becomes 0.
                bt = getNextByte(cachePath, seek += next);
                next = 0;
                continue;
            }
            //跨越当前缓冲区末尾的20字节头部
            byte[] textArray = new byte[16 + 4];

            // Example: with a chunk of 100 bytes and next 90, the header's first 10 bytes come
            // from this chunk and the other 10 from the next one.
            System.arraycopy(bt, next, textArray, 0, bt.length - next);
            length = bt.length;

            bt = getNextByte(cachePath, seek += length);
            if (bt == null) {
                return;
            }
            //下一轮循环开始的起点位置
            if (bt.length < 16 + 4 - (length - next)) {
                return;
            }
            System.arraycopy(bt, 0, textArray, length - next, 16 + 4 - (length - next));
            // 头部从拼接的textArray读取，记录的起点在上一个缓冲区中
            int recordStart = getIntFromBytes(textArray[15], textArray[14], textArray[13], textArray[12]) - (seek - length);
            int dataLength = getIntFromBytes(textArray[19], textArray[18], textArray[17], textArray[16]);
            if (recordStart < 0 || recordStart > length || dataLength < 0 || dataLength >= 500000) {
                return;
            }
            //数据在当前缓冲区中的起点
            next = next - length + 16 + 4;

            // With the numbers above, next becomes 90 - 100 + 20 = 10, where the data starts in
            // the new chunk. The array is grown so the data can follow the 20 header bytes.
            textArray = Arrays.copyOf(textArray, dataLength + 16 + 4);

            if (next + dataLength <= bt.length) {
                System.arraycopy(bt, next, textArray, 16 + 4, dataLength);
                next += dataLength;
            } else {
                break;
            }
            byte[] imgByteArray = getImgByByte(textArray);
            if (imgByteArray != null) {
                index++;
                String name = System.currentTimeMillis() + mScanNum + "recover" + ".jpg";
                String newPath = saveByteToFile(imgByteArray, RecoverConstant.SCAN_SAVE_PATH, name);
                saveDatabase(newPath, time+index, imgByteArray.length, "recoverImg", "0", newPath.substring(newPath.lastIndexOf("/") + 1));
            }
        }
    }

    /**
     * The bytes combine with b1 as the highest byte; each is masked with 0xFF so a negative byte
     * does not spread sign bits.
     */
    private int getIntFromBytes(byte b1, byte b2, byte b3, byte b4) {
        return (b1 & 0xFF) << 24 | (b2 & 0xFF) << 16 | (b3 & 0xFF) << 8 | b4 & 0xFF;
    }


    /**
     * The input is searched for the JPEG start marker FF D8. The bytes from there to the end are
     * returned only if there are at least 10000 of them and BitmapFactory can decode them.
     */
    private byte[] getImgByByte(byte[] bytes) {
        int index = 0;
        boolean isJpegStart = false;
        int i = 10000;
        while (!isJpegStart && index + 1 < bytes.length) {
            if ((bytes[index] == (byte) 0xFF) && (bytes[index + 1] == (byte) 0xD8)) {
                isJpegStart = true;
                break;
            }
            i--;
            // The search stops one byte before the end, so with no marker index ends at
            // bytes.length - 2 and the length test below fails.
            if (index + 1 + 1 < bytes.length || i < 0) {
                index++;
            } else {
                break;
            }
        }
        if (index >= bytes.length || index < 0) {
            return null;
        }
        // For example, a 30020-byte record with the marker at index 20 gives 30000 bytes, which is
        // enough to try decoding.
        int length = bytes.length - index;
        //过滤掉小于10000字节的数据
        if (length < 10000) {
            //不是一张图
            return null;
        }
        byte[] dataNew = new byte[length];
        System.arraycopy(bytes, index, dataNew, 0, dataNew.length);
        // The decoded bitmap is used only to check the data and is recycled right away; the raw
        // bytes are what is returned.
        Bitmap bitmap = BitmapFactory.decodeByteArray(dataNew, 0, dataNew.length);
        if (bitmap != null) {
            bitmap.recycle();
            return dataNew;
        } else {
            return null;
        }
    }

    //获取文件指定的数据区域
    private byte[] getNextByte(String path, int seek) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        if (!file.isFile()) {
            return null;
        }
        // The file is reopened on every call and read from the offset seek.
        long len = file.length();
        FileInputStream raf = null;
        byte[] buff = null;
        int ret;
        try {
            raf = new FileInputStream(file);
            // The buffer holds the rest of the file but at most 50 MiB, so a 120 MiB cache is read
            // in three chunks. When seek equals the file length, an empty array comes back.
            if (len - seek > 50 * 1024 * 1024) {
                buff = new byte[50 * 1024 * 1024];
            } else {
                buff = new byte[(int) (len - seek)];
            }
            // The skip and read results are not compared with the buffer size; only an
            // end-of-stream result of -1 gives null.
            raf.skip(seek);
            ret = raf.read(buff, 0, buff.length);
            if (ret >= 0) {
                return buff;
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Writes the bytes to parentPath/name and creates the folder first if needed. It returns null
     * only when bytes is null or the folder cannot be made.
     */
    private String saveByteToFile(byte[] bytes, String parentPath, String name) {
        if (bytes == null) {
            return null;
        }
        File file = new File(parentPath);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return null;
            }
        }
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream stream = null;
        String savePath = null;
        try {
            // savePath is set before the write, so it is returned even if a later write step
            // throws.
            savePath = parentPath + File.separator + name;
            fileOutputStream = new FileOutputStream(savePath);
            stream = new BufferedOutputStream(fileOutputStream);
            stream.write(bytes);
            stream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return savePath;
    }


    /**
     * Fills a RecoverModel with isRecover false, then inserts it. mScanNum is raised only after
     * the insert, so file names built from mScanNum change with each saved record.
     */
    private void saveDatabase(String path, long time, long size, String type, String countTime, String name) {
        RecoverModel model = new RecoverModel();
        model.path = path;
        model.time = time;
        model.size = size;
        model.isRecover = false;
        model.type = type;
        model.name = name;
        model.duration = countTime;

        checkPause();
        checkStop();

        //插入数据库 操作
        RecoverDao.getDao(null).insert(model);
        //扫描有效数量加1
        mScanNum++;
        // The progress callback carries the new model, unlike the null-model calls from the walks.
        if (mCallback != null) {
            mCallback.progress(mScanFileNum, mScanNum, model);
        }
    }

    /**
     * If the scan folder is missing it is created and nothing is deleted; otherwise only its
     * direct children are checked.
     */
    private void clearCacheDir() {
        String cachePath = RecoverConstant.SCAN_SAVE_PATH;
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
            return;
        }
        File[] files = file.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        for (File f : files) {
            checkPause();
            checkStop();
            // Only cached files of the current type's extension are deleted: .mp4 for video, .mp3
            // for audio and .jpg for every other type.
            if (TextUtils.equals(mType, "recoverVideo")) {
                if (f.getName().endsWith(".mp4")) {
                    f.delete();
                }
            } else if (TextUtils.equals(mType, "recoverAudio")) {
                if (f.getName().endsWith(".mp3")) {
                    f.delete();
                }
            } else {
                if (f.getName().endsWith(".jpg")) {
                    f.delete();
                }
            }
        }
    }
}
