/*
 * Scans a folder tree for files whose lowercase suffix is in one of the category sets. The root's
 * files are handled on the calling thread, and each top-level subfolder starts a pool task. The
 * tasks all drain one shared queue of folders and push any subfolders they find back onto it.
 * scanCountFile blocks until the pool ends, appends the txt list to the main list and sends the
 * result. Instances come only from a Builder, which copies the path, suffix map and Handler into
 * the private fields.
 */
package com.rallalio.filemanager.util;

import android.os.Handler;
import android.os.Message;

import com.rallalio.filemanager.bean.ScanFileInfo;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 扫描文件夹及其子文件夹（隐藏文件除外）中后缀在 mCategorySuffix 里的文件，结果通过 mHandler 发出：
 * what 为 1 时 obj 是文件列表（txt 文件排在最后），what 为 2 表示扫描路径不存在。
 * 子类决定每个文件生成哪种列表项。
 */
public abstract class BaseScanFileCountUtil<T extends ScanFileInfo> {

    /**
     * Null makes scanCountFile return without sending any message.
     */
    private String mFilePath;
    /**
     * Only the values matter; the category keys are never read.
     */
    private Map<String, Set<String>> mCategorySuffix;
    private Handler mHandler;

    // 子文件夹由多个线程同时扫描
    private final List<T> scanFileInfoList = Collections.synchronizedList(new ArrayList<T>());
    private final List<T> scanTxtFileInfoList = Collections.synchronizedList(new ArrayList<T>());

    /**
     * Shared work list of folders still to be listed, used by every pool thread.
     */
    private final ConcurrentLinkedQueue<File> mFileConcurrentLinkedQueue = new ConcurrentLinkedQueue<>();

    /**
     * Names starting with a dot are skipped, so hidden folders are never entered.
     */
    private final FilenameFilter noHidden = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
            return !name.startsWith(".");
        }
    };

    /**
     * Subclasses choose the ScanFileInfo type; size and date arrive as text from FileUtils.
     */
    protected abstract T newFileInfo(String fileName, String fileSize, String fileTime, String suffix, String filePath);

    public void scanCountFile() {
        if (mFilePath == null) {
            return;
        }
        File folder = new File(mFilePath);
        // A missing path or a file instead of a folder yields what 2 and no list.
        if (!folder.exists() || folder.isFile()) {
            Message msg = Message.obtain();
            msg.what = 2;
            mHandler.sendMessage(msg);
            return;
        }

        File[] files = folder.listFiles(noHidden);
        // 无法读取的目录当作空目录
        if (files == null) {
            files = new File[0];
        }

        // Tasks are collected first and submitted together after the loop.
        List<Runnable> tasks = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            final File file = files[i];
            if (file.isDirectory()) {
                mFileConcurrentLinkedQueue.offer(file);
                tasks.add(new Runnable() {
                    @Override
                    public void run() {
                        countFile();
                    }
                });
            } else {
                addFile(file);
            }
        }

        // One thread per processor; extra tasks wait in the pool's queue.
        ExecutorService executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        for (Runnable task : tasks) {
            executorService.submit(task);
        }
        // shutdown lets submitted tasks finish but accepts no new ones, so isTerminated can become
        // true.
        executorService.shutdown();

        // 等待所有扫描任务结束
        while (!executorService.isTerminated()) {
            try {
                TimeUnit.SECONDS.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Appending here puts every txt entry after every other match.
        scanFileInfoList.addAll(scanTxtFileInfoList);

        Message msg = Message.obtain();
        msg.what = 1;
        // obj is the synchronized list itself, not a copy.
        msg.obj = scanFileInfoList;
        mHandler.sendMessage(msg);
    }

    /**
     * Several tasks run this loop at once; a folder taken by one thread is listed only by that
     * thread.
     */
    private void countFile() {
        while (!mFileConcurrentLinkedQueue.isEmpty()) {
            File folder = mFileConcurrentLinkedQueue.poll();
            // 队列可能已被其他线程取空
            if (folder == null) {
                continue;
            }
            File[] files = folder.listFiles(noHidden);
            // 无法读取的目录
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    mFileConcurrentLinkedQueue.offer(file);
                } else {
                    addFile(file);
                }
            }
        }
    }

    private void addFile(File file) {
        // The suffix is the text after the last dot, lowercased: "Report.PDF" gives "pdf"; a name
        // with no dot gives the whole name, so "README" gives "readme".
        String fileSuffix = file.getName().substring(file.getName().lastIndexOf(".") + 1).toLowerCase();
        // The break keeps a file to one entry even if its suffix is in more than one set.
        for (Set<String> suffixes : mCategorySuffix.values()) {
            if (suffixes.contains(fileSuffix)) {
                T info = newFileInfo(file.getName(), FileUtils.getFileSize(file), FileUtils.getFileDate(file), fileSuffix, file.getPath());
                // txt文件单独存放，最后排在列表末尾
                if (fileSuffix.equals("txt")) {
                    scanTxtFileInfoList.add(info);
                } else {
                    scanFileInfoList.add(info);
                }
                break;
            }
        }
    }

    /**
     * B 为子类的 Builder，U 为它创建的扫描类
     */
    public abstract static class Builder<B extends Builder<B, U>, U extends BaseScanFileCountUtil<?>> {
        private String mFilePath;
        private Map<String, Set<String>> mCategorySuffix;
        private Handler mHandler;

        /**
         * The Handler is required up front; path and suffix map are set by chaining.
         */
        public Builder(Handler handler) {
            mHandler = handler;
        }

        @SuppressWarnings("unchecked")
        public B setFilePath(String filePath) {
            mFilePath = filePath;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setCategorySuffix(Map<String, Set<String>> categorySuffixMap) {
            mCategorySuffix = categorySuffixMap;
            return (B) this;
        }

        protected abstract U newScanFileCountUtil();

        /**
         * Being nested, the builder can write the scanner's private fields directly.
         */
        private void applyConfig(BaseScanFileCountUtil<?> config) {
            config.mFilePath = mFilePath;
            config.mCategorySuffix = mCategorySuffix;
            config.mHandler = mHandler;
        }

        /**
         * The subclass creates the instance, then the shared settings are copied in before it is
         * returned.
         */
        public U create() {
            U config = newScanFileCountUtil();
            applyConfig(config);
            return config;
        }
    }
}
