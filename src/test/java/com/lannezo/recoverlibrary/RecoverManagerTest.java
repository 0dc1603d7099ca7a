/*
 * Exercises RecoverManager end to end under Robolectric: scanning for documents, images and
 * videos, recovering, renaming and deleting, pausing and stopping scans, and the FileUtils name
 * and size rules. setUp empties the scan root and writes five sample files, so each test starts
 * from the same tree. The manager answers through callbacks, so each helper passes one that stores
 * the result and counts down a latch, then waits up to ten seconds; a timeout fails the test.
 */
package com.lannezo.recoverlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannezo.recoverlibrary.callback.ProgressCallback;
import com.lannezo.recoverlibrary.callback.ScanCallback;
import com.lannezo.recoverlibrary.constant.RecoverConstant;
import com.lannezo.recoverlibrary.manager.RecoverManager;
import com.lannezo.recoverlibrary.model.RecoverModel;
import com.lannezo.recoverlibrary.util.FileUtils;
import com.lannezo.recoverlibrary.util.ThreadPool;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The recover library's RecoverManager calls on documents ("recoverAudio") under the external
 * storage that Robolectric mounts; App has already called RecoverManager.init.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoverManagerTest {
    private static final String DOC = RecoverManager.RECOVER_TYPE_AUDIO;
    private final RecoverManager manager = RecoverManager.getInstance();
    private File docs;

    @Before
    public void setUp() throws IOException {
        // Empties the scan root so files written by earlier tests, such as cache files and videos,
        // are not found again.
        FileUtils.deleteDirectory(RecoverConstant.SCAN_ROOT_PATH);
        docs = new File(RecoverConstant.SCAN_ROOT_PATH, "Documents");
        docs.mkdirs();
        // Scans are expected to find only 合同.pdf and 笔记.txt; notes.txt has no Chinese name,
        // photo.png is no document, and empty.doc has zero bytes.
        write(new File(docs, "合同.pdf"), "pdf body");
        write(new File(docs, "笔记.txt"), "txt body");
        write(new File(docs, "notes.txt"), "no chinese name: skipped");
        write(new File(docs, "photo.png"), "not a document");
        write(new File(docs, "empty.doc"), "");
    }

    private static void write(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    private List<RecoverModel> scan() throws InterruptedException {
        return scan(DOC);
    }

    private List<RecoverModel> scan(String type) throws InterruptedException {
        // The latch lets the test thread wait for complete, which the manager calls from its own
        // thread.
        CountDownLatch done = new CountDownLatch(1);
        boolean[] success = new boolean[1];
        manager.startScan(type, ended(done, success, 0));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue("complete reports success", success[0]);
        return manager.getContent(type, 0, 0);
    }

    /** a scan callback that keeps complete's success flag in result[index] and counts done down */
    private static ScanCallback ended(CountDownLatch done, boolean[] result, int index) {
        return new ScanCallback() {
            @Override
            public void progress(int total, int scanning, RecoverModel data) {
            }

            @Override
            public void complete(boolean success, int total, int successScanTotal) {
                result[index] = success;
                done.countDown();
            }
        };
    }

    /** holds the library's one worker thread until the returned gate is counted down */
    private static CountDownLatch holdPool() {
        CountDownLatch gate = new CountDownLatch(1);
        // The pool has a single worker, so anything submitted after this task waits until the gate
        // opens; tests use this to call pauseScan before the scan has begun.
        ThreadPool.singlePool().execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
        });
        return gate;
    }

    /**
     * Runs one call that reports through a ProgressCallback and returns the count passed to
     * complete; progress calls are ignored.
     */
    private int run(java.util.function.Consumer<ProgressCallback> call) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        int[] total = new int[1];
        call.accept(new ProgressCallback() {
            @Override
            public void complete(int count) {
                total[0] = count;
                done.countDown();
            }

            @Override
            public void progress(int complete) {
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return total[0];
    }

    private List<RecoverModel> recovered() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        List<RecoverModel> result = new ArrayList<>();
        // The listing arrives through a callback, so it is copied before the latch is counted
        // down.
        manager.getRecoveredContent(DOC, content -> {
            result.addAll(content);
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void scanFindsDocumentsAndGroupsThemByTime() throws Exception {
        List<RecoverModel> content = scan();
        // one title ("一周内", counting 2) then the two documents
        assertEquals(3, content.size());
        assertEquals(RecoverManager.RECOVER_TYPE_TITLE, content.get(0).type);
        assertEquals("一周内", content.get(0).path);
        assertEquals(2, content.get(0).size);
        List<String> names = new ArrayList<>();
        for (RecoverModel m : content.subList(1, 3)) {
            names.add(m.name);
            assertTrue(new File(m.path).exists());
        }
        // Sorted so the check does not depend on the order the scan lists them in.
        Collections.sort(names);
        assertEquals("[合同.pdf, 笔记.txt]", names.toString());
        // With zeros the filtered list holds only the two documents, without the title row; 100 in
        // the fourth argument leaves none.
        assertEquals(2, manager.getContentByTimeOrSize(DOC, 0, 0, 0, 0).size());
        assertEquals(0, manager.getContentByTimeOrSize(DOC, 0, 0, 100, 0).size());
    }

    @Test
    public void recoverCopiesOutAndRecoveredFilesCanBeRenamedAndDeleted() throws Exception {
        scan();
        List<RecoverModel> found = manager.getContentByTimeOrSize(DOC, 0, 0, 0, 0);
        assertEquals(2, run(cb -> manager.recoverContent(DOC, found, cb)));
        // recovered rows leave the list of what is still to recover
        assertTrue(manager.getContentByTimeOrSize(DOC, 0, 0, 0, 0).isEmpty());

        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of each MediaPlayer the listing creates, to check afterwards that it
        // was released.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        List<RecoverModel> recovered = recovered();
        assertEquals(2, recovered.size());
        // the listing's player is released when it ends
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        for (RecoverModel m : recovered) {
            // Recovered copies live under RECOVER_SAVE_PATH rather than at their scanned paths.
            assertTrue(m.path.startsWith(RecoverConstant.RECOVER_SAVE_PATH));
        }

        CountDownLatch renamed = new CountDownLatch(1);
        manager.renameFileName(DOC, recovered.get(0), "新名字", renamed::countDown);
        assertTrue(renamed.await(10, TimeUnit.SECONDS));

        // Deleting one recovered file reports 1, removes it from disk and leaves one in the
        // listing.
        assertEquals(1, run(cb -> manager.deleteRecoveredContent(DOC, recovered.subList(0, 1), cb)));
        assertFalse(new File(recovered.get(0).path).exists());
        assertEquals(1, recovered().size());
    }

    /** a JPEG of noise, well over the 10000 bytes a found image needs */
    private static byte[] jpeg() {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Seed 1 makes the noise, and so the JPEG bytes, the same on every run; random pixels
        // resist compression, which keeps the file above 10000 bytes.
        Random random = new Random(1);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, random.nextInt() | 0xFF000000);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /** an album cache: a 4-byte head, then per record a 20-byte header (its file offset at 12, its length at 16) and the data */
    private static void writeAlbumCache(File file, byte[]... records) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Four zero bytes of head, so the first header starts at offset 4.
            out.write(new byte[4]);
            int offset = 4;
            for (byte[] record : records) {
                // The stored offset is where this record's header starts: after a first record of
                // L bytes, the second header is written at 4 + 20 + L = 24 + L.
                out.write(ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN).putInt(12, offset).putInt(16, record.length).array());
                out.write(record);
                offset += 20 + record.length;
            }
        }
    }

    @Test
    public void scanFindsImagesInCacheFilesAndVideos() throws Exception {
        ByteArrayOutputStream cache = new ByteArrayOutputStream();
        // Text before the JPEG means the image has to be found inside the file, not at its start.
        cache.write("cache header".getBytes("UTF-8"));
        cache.write(jpeg());
        File cacheDir = new File(RecoverConstant.SCAN_ROOT_PATH, "tencent/cache");
        cacheDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, "a1b2.0"))) {
            cache.writeTo(out);
        }
        List<RecoverModel> images = scan(RecoverManager.RECOVER_TYPE_IMG);
        assertEquals(2, images.size());
        assertEquals("recoverImg", images.get(1).type);
        // The found image is saved as its own file ending in recover.jpg.
        assertTrue(images.get(1).path.endsWith("recover.jpg") && new File(images.get(1).path).exists());
        CountDownLatch renamed = new CountDownLatch(1);
        manager.renameFileName(RecoverManager.RECOVER_TYPE_IMG, images.get(1), "猫", renamed::countDown);
        assertTrue(renamed.await(10, TimeUnit.SECONDS));
        assertEquals("猫.jpg", manager.getContent(RecoverManager.RECOVER_TYPE_IMG, 0, 0).get(1).name);

        File video = new File(docs, "旅行.mp4");
        write(video, "video body");
        // 3725000 ms is 3725 s, that is 1 h 2 min 5 s, which the scan shows as 01:02:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3725000, 0));
        List<RecoverModel> videos = scan(RecoverManager.RECOVER_TYPE_VIDEO);
        assertEquals(2, videos.size());
        assertEquals("01:02:05", videos.get(1).duration);
    }

    @Test
    public void scanFindsImagesInAlbumCachesAcrossReadChunks() throws Exception {
        File albumDir = new File(RecoverConstant.SCAN_ROOT_PATH, "Android/data/com.android.gallery3d/cache");
        albumDir.mkdirs();
        byte[] image = jpeg();
        // the last record ends the file
        writeAlbumCache(new File(albumDir, "imgcache.0"), image);
        // a 50 MiB read ends 10 bytes into the second record's header; a third record follows
        writeAlbumCache(new File(albumDir, "bigcache.0"), new byte[50 * 1024 * 1024 - 34], image, image);
        // here the read ends inside the second record's data
        writeAlbumCache(new File(albumDir, "spancache.0"), new byte[50 * 1024 * 1024 - 124], image, image);
        List<RecoverModel> images = scan(RecoverManager.RECOVER_TYPE_IMG);
        // one title and the five images
        assertEquals(6, images.size());
        for (RecoverModel m : images.subList(1, 6)) {
            // One image comes from imgcache.0 and two each from the larger files; each extracted
            // file matching the record length shows none was cut at a chunk boundary or ran into
            // the next header.
            assertEquals(image.length, new File(m.path).length());
        }
    }

    @Test
    public void pauseHoldsAScanAndStopEndsIt() throws Exception {
        boolean[] result = new boolean[3];
        // The worker is held, so the scan is queued and the pause below lands before it starts.
        CountDownLatch gate = holdPool();
        CountDownLatch first = new CountDownLatch(1);
        manager.startScan(DOC, ended(first, result, 0));
        manager.pauseScan(DOC);
        gate.countDown();
        // Half a second without complete shows the paused scan has not run to the end.
        assertFalse("a paused scan waits", first.await(500, TimeUnit.MILLISECONDS));
        manager.resumeScan(DOC);
        assertTrue(first.await(10, TimeUnit.SECONDS));
        assertTrue(result[0]);

        CountDownLatch second = new CountDownLatch(1);
        // Here pauseScan comes before startScan; the stop still ends the new scan with
        // complete(false) rather than leaving it waiting.
        manager.pauseScan(DOC);
        manager.startScan(DOC, ended(second, result, 1));
        manager.stopScan(DOC);
        assertTrue(second.await(10, TimeUnit.SECONDS));
        assertFalse("a stopped scan reports no success", result[1]);

        // stopped while paused: the scan ends and the library's later calls run
        gate = holdPool();
        CountDownLatch third = new CountDownLatch(1);
        manager.startScan(DOC, ended(third, result, 2));
        manager.pauseScan(DOC);
        gate.countDown();
        assertFalse("a paused scan waits", third.await(500, TimeUnit.MILLISECONDS));
        manager.stopScan(DOC);
        assertTrue(third.await(10, TimeUnit.SECONDS));
        assertFalse(result[2]);
        // getRecoveredContent answering in time shows the stopped scan freed the worker for later
        // work.
        recovered();
    }

    @Test
    public void fileUtilsRules() throws Exception {
        File pdf = new File(docs, "合同.pdf");
        assertEquals(".pdf", FileUtils.getFileSuffix("合同.pdf"));
        assertEquals("", FileUtils.getFileSuffix("README"));
        assertEquals("合同", FileUtils.getFileName(pdf.getPath()));
        assertEquals("8B", FileUtils.getFileSize(pdf));
        write(pdf, new String(new char[1536]).replace('\0', 'a'));
        // 1536 bytes is 1536 / 1024 = 1.5 KB.
        assertEquals("1.5KB", FileUtils.getFileSize(pdf));
        // a taken name is refused and leaves both files as they were
        assertEquals("", FileUtils.fixFileName(new File(docs, "笔记.txt").getPath(), "notes"));
        assertTrue(new File(docs, "笔记.txt").exists());
        // the suffix is kept
        String renamed = FileUtils.fixFileName(pdf.getPath(), "协议");
        // The new path stays in the same folder and keeps the .pdf suffix, and the old file no
        // longer exists.
        assertEquals(new File(docs, "协议.pdf").getPath(), renamed);
        assertFalse(pdf.exists());
    }
}
