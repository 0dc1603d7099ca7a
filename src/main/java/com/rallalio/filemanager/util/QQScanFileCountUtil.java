package com.rallalio.filemanager.util;

import android.os.Handler;
import android.os.Message;

import com.rallalio.filemanager.bean.QQScanFileInfo;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class QQScanFileCountUtil {

    private String mFilePath;
    private Map<String, Set<String>> mCategorySuffix;
    private Handler mHandler;

    private final List<QQScanFileInfo> scanFileInfoList = new ArrayList<>();
    private final List<QQScanFileInfo> scanTxtFileInfoList = new ArrayList<>();

    private ConcurrentHashMap<String, Integer> mCountResult;
    private ConcurrentLinkedQueue<File> mFileConcurrentLinkedQueue;

    public void scanCountFile() {
        if (mFilePath == null) {
            return;
        }
        File folder = new File(mFilePath);
        if (!folder.exists() || folder.isFile()) {
            Message msg = Message.obtain();
            msg.what = 2;
            mHandler.sendMessage(msg);
            return;
        }

        for (String category : mCategorySuffix.keySet()) {
            mCountResult.put(category, 0);
        }
        File[] files = folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return !name.startsWith(".");
            }
        });

        List<Runnable> tasks = new ArrayList<>();
        final Semaphore sem = new Semaphore(100);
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
                for (Map.Entry<String, Set<String>> entry : mCategorySuffix.entrySet()) {
                    String fileSuffix = file.getName().substring(file.getName().indexOf(".") + 1)
                            .toLowerCase();
                    if (entry.getValue().contains(fileSuffix)) {
                        mCountResult.put(entry.getKey(), mCountResult.get(entry.getKey()) + 1);
                        // txt文件单独存放，最后排在列表末尾
                        if (fileSuffix.equals("txt")) {
                            scanTxtFileInfoList.add(new QQScanFileInfo(file.getName(), FileUtils.getFileSize(file), FileUtils.getFileDate(file), fileSuffix, file.getPath(), false));
                            break;
                        }
                        scanFileInfoList.add(new QQScanFileInfo(file.getName(), FileUtils.getFileSize(file), FileUtils.getFileDate(file), fileSuffix, file.getPath(), false));
                        break;
                    }
                }
            }
        }

        ExecutorService executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        for (Runnable task : tasks) {
            executorService.submit(task);
        }
        executorService.shutdown();

        // 等待所有扫描任务结束
        while (!executorService.isTerminated()) {
            try {
                TimeUnit.SECONDS.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        scanFileInfoList.addAll(scanTxtFileInfoList);

        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = scanFileInfoList;
        mHandler.sendMessage(msg);
    }

    private void countFile() {
        while (!mFileConcurrentLinkedQueue.isEmpty()) {
            File folder = mFileConcurrentLinkedQueue.poll();
            // 队列可能已被其他线程取空
            if (folder == null) {
                continue;
            }
            File[] files = folder.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return !name.startsWith(".");
                }
            });
            // 无法读取的目录
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    mFileConcurrentLinkedQueue.offer(file);
                } else {
                    for (Map.Entry<String, Set<String>> entry : mCategorySuffix.entrySet()) {
                        String fileSuffix = file.getName().substring(file.getName().indexOf(".") + 1)
                                .toLowerCase();
                        if (entry.getValue().contains(fileSuffix)) {
                            mCountResult.put(entry.getKey(), mCountResult.get(entry.getKey()) + 1);
                            // txt文件单独存放，最后排在列表末尾
                            if (fileSuffix.equals("txt")) {
                                scanTxtFileInfoList.add(new QQScanFileInfo(file.getName(), FileUtils.getFileSize(file), FileUtils.getFileDate(file), fileSuffix, file.getPath(), false));
                                break;
                            }
                            scanFileInfoList.add(new QQScanFileInfo(file.getName(), FileUtils.getFileSize(file), FileUtils.getFileDate(file), fileSuffix, file.getPath(), false));
                            break;
                        }
                    }
                }
            }
        }
    }

    public static class Builder {
        private String mFilePath;
        private Map<String, Set<String>> mCategorySuffix;
        private Handler mHandler;

        public Builder(Handler handler) {
            mHandler = handler;
        }

        public Builder setFilePath(String filePath) {
            mFilePath = filePath;
            return this;
        }

        public Builder setCategorySuffix(Map<String, Set<String>> categorySuffixMap) {
            mCategorySuffix = categorySuffixMap;
            return this;
        }

        private void applyConfig(QQScanFileCountUtil config) {
            config.mFilePath = mFilePath;
            config.mCategorySuffix = mCategorySuffix;
            config.mHandler = mHandler;
            config.mCountResult = new ConcurrentHashMap<>(mCategorySuffix.size());
            config.mFileConcurrentLinkedQueue = new ConcurrentLinkedQueue<>();
        }

        public QQScanFileCountUtil create() {
            QQScanFileCountUtil config = new QQScanFileCountUtil();
            applyConfig(config);
            return config;
        }
    }
}
