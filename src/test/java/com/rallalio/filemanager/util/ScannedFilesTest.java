/*
 * Tests the all-type scan of ScanFileCountUtil and what is done with its result: storing it
 * through SearchFileDao, renaming through FileUtils, copying through RecoverManager and sharing
 * through ShareIntentUtil. setUp rebuilds a Documents tree under the scan root with files that
 * should and should not be kept. scan builds the util with the handler, idles the main looper and
 * takes the one message the handler collected; what 1 carries the file list in obj and what 2
 * marks a missing folder. The other tests start from that list.
 */
package com.rallalio.filemanager.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.rallalio.filemanager.ui.backup.BackUpTest.write;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lannezo.recoverlibrary.callback.ProgressCallback;
import com.lannezo.recoverlibrary.constant.RecoverConstant;
import com.lannezo.recoverlibrary.manager.RecoverManager;
import com.rallalio.filemanager.App;
import com.rallalio.filemanager.bean.ScanFileInfo;
import com.rallalio.filemanager.bean.dao.FileDatabase;
import com.rallalio.filemanager.bean.dao.SearchFileDao;
import com.rallalio.filemanager.config.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The "all" scan as AllScannedFragment runs it, the AllFile table it fills, collecting a scanned
 * file through RecoverManager, and sharing one through the FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannedFilesTest {
    private File docs;
    /**
     * Messages collected by the handler, drained by scan after each run.
     */
    private final List<Message> results = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The message is copied because the looper recycles the original after handleMessage
            // returns, which would clear what and obj.
            results.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws IOException {
        // The scan root is emptied first so files from other tests are not scanned.
        FileUtils.deleteDirectory(RecoverConstant.SCAN_ROOT_PATH);
        docs = new File(RecoverConstant.SCAN_ROOT_PATH, "Documents");
        // Seven files, of which the scan keeps four: a.txt, 报告.v2.PDF, 合同.docx and b.zip;
        // .hidden.pdf, photo.png and the pdf inside .cache are dropped.
        write(new File(docs, "a.txt"));
        write(new File(docs, "报告.v2.PDF"));
        write(new File(docs, ".hidden.pdf"));
        write(new File(docs, "photo.png"));
        write(new File(docs, "sub/合同.docx"));
        write(new File(docs, "sub/deeper/b.zip"));
        write(new File(docs, "sub/.cache/c.pdf"));
    }

    private Message scan(String path) {
        new ScanFileCountUtil.Builder(handler)
                .setFilePath(path)
                .setScanType("all")
                .setCategorySuffix(Constant.CATEGORY_SUFFIX)
                .create()
                .scanCountFile();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one message per scan; removing it leaves results empty for the next call.
        assertEquals(1, results.size());
        return results.remove(0);
    }

    @SuppressWarnings("unchecked")
    private List<ScanFileInfo> scanDocs() {
        Message msg = scan(docs.getPath());
        // what 1 is the success message whose obj is the list.
        assertEquals(1, msg.what);
        return (List<ScanFileInfo>) msg.obj;
    }

    @Test
    public void scanKeepsDocumentsOfSubfoldersWithTxtLast() {
        List<ScanFileInfo> list = scanDocs();
        List<String> names = new ArrayList<>();
        for (ScanFileInfo info : list) {
            names.add(info.getFileName());
            assertEquals("all", info.scanType);
            // Each entry is tagged with the all scan type, and its path field matches getFilePath.
            assertEquals(info.getFilePath(), info.path);
        }
        // a.txt is fourth, the last of four; the order of the rest is not checked, so they are
        // sorted first. String sort compares UTF-16 units: b.zip is ASCII, then 合 (U+5408) comes
        // before 报 (U+62A5).
        assertEquals("a.txt", names.remove(3));
        Collections.sort(names);
        assertEquals("[b.zip, 合同.docx, 报告.v2.PDF]", names.toString());

        // A folder that does not exist gives a message with what 2.
        assertEquals(2, scan(new File(docs, "missing").getPath()).what);
    }

    @Test
    public void scanIsSavedSearchedFilteredRenamedAndCleared() throws IOException {
        SearchFileDao dao = FileDatabase.getInstance(App.getInstance()).getSearchDao();
        // as AllScannedFragment saves an "all" scan
        dao.deleteAllTable();
        dao.insertFile(scanDocs());
        // All four rows are stored under type all and none under QQ.
        assertEquals(4, dao.getAllFile("all").size());
        assertEquals(0, dao.getAllFile("QQ").size());
        // The only stored pdf is 报告.v2.PDF, found under pdf although its name has the suffix in
        // capitals; the hidden pdfs were never stored.
        List<ScanFileInfo> pdf = dao.getAllFileByFix("pdf", "all");
        assertEquals(1, pdf.size());
        assertEquals(1, dao.getAllTableFileByName("合同").size());
        // Name search also matches inside the suffix: zip finds b.zip.
        assertEquals(1, dao.getAllTableFileByName("zip").size());

        // RenameDialog's rename: a taken name is refused, a free one keeps the suffix
        ScanFileInfo report = pdf.get(0);
        // 旧.PDF now exists, so renaming to 旧 is refused with an empty string.
        write(new File(docs, "旧.PDF"));
        assertEquals("", FileUtils.fixFileName(report.getFilePath(), "旧"));
        // A free name keeps only the part after the last dot: 报告.v2.PDF renamed 年报 becomes 年报.PDF,
        // and the file is at that path by the time of the check below.
        String newPath = FileUtils.fixFileName(report.getFilePath(), "年报");
        // The row's name and path are both updated by uid, so a search by the new name finds it
        // with the new path.
        dao.modifyFileName(FileUtils.getFileNameWithSuffix(newPath), report.getUid());
        dao.modifyFilePath(newPath, report.getUid());
        ScanFileInfo renamed = dao.getAllTableFileByName("年报").get(0);
        assertEquals("年报.PDF", renamed.getFileName());
        assertTrue(new File(renamed.getFilePath()).exists());

        dao.deleteAllTable();
        // After deleteAllTable a query for type % returns no rows.
        assertTrue(dao.getAllFile("%").isEmpty());
    }

    @Test
    public void collectingCopiesScannedFileIntoRecoverFolder() throws Exception {
        List<ScanFileInfo> docx = new ArrayList<>();
        for (ScanFileInfo info : scanDocs()) {
            if (info.getSuffix().equals("docx")) {
                docx.add(info);
            }
        }
        // complete counts the latch down; the bounded wait fails the test instead of hanging if it
        // never comes.
        CountDownLatch done = new CountDownLatch(1);
        RecoverManager.getInstance().recoverContent(RecoverManager.RECOVER_TYPE_AUDIO, docx, new ProgressCallback() {
            @Override
            public void progress(int num) {
            }

            @Override
            public void complete(int num) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The copy keeps the original file name in RECOVER_SAVE_PATH.
        assertTrue(new File(RecoverConstant.RECOVER_SAVE_PATH, "合同.docx").exists());
    }

    @Test
    public void shareHandsOnContentUri() {
        // A plain activity is enough to start the chooser from.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareIntentUtil.shareOneFile(activity, new File(docs, "a.txt").getPath(), "分享");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT; its stream is a content URI with the
        // app's fileprovider authority, not a file path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.rallalio.filemanager.fileprovider", uri.getAuthority());
    }
}
