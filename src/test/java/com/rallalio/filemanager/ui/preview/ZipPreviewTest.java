/*
 * Tests ZipPreviewActivity opened through its start helper from MainActivity, on a small zip that
 * setUp writes under the scan root after clearing the decompress folder. open replays the intent
 * Robolectric records instead of launching, so the activity gets the same extras the helper sets.
 * The main test walks into a folder and then presses unzip three times, going from logged out to
 * logged in to VIP, each step passing one more gate. The other test feeds a file that is not a zip
 * and a null path.
 */
package com.rallalio.filemanager.ui.preview;

import static com.rallalio.filemanager.ui.backup.BackUpTest.click;
import static com.rallalio.filemanager.ui.backup.BackUpTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lannezo.recoverlibrary.constant.RecoverConstant;
import com.liys.dialoglib.LDialog;
import com.rallalio.filemanager.MainLooper;
import com.rallalio.filemanager.MainActivity;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.TestServer;
import com.rallalio.filemanager.dialog.NoVipTipsDialog;
import com.rallalio.filemanager.ui.backup.BackUpTest;
import com.rallalio.filemanager.ui.backup.MyFileDeCompressFragment;
import com.rallalio.filemanager.util.FileUtils;
import com.rallalio.filemanager.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * ZipPreviewActivity opened as the document tab opens it, its unzip gates, and its error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class ZipPreviewTest {
    private MainActivity main;
    /**
     * Rewritten by every setUp, so the broken-zip test can overwrite it without affecting other
     * tests.
     */
    private final File zip = new File(RecoverConstant.SCAN_ROOT_PATH, "Download/t.zip");

    @Before
    public void setUp() throws Exception {
        TestServer.ensureStarted();
        // Clearing the decompress folder makes the later existence check and the unpacked list
        // show only this test's unzip.
        FileUtils.deleteDirectory(MyFileDeCompressFragment.DECOMPRESS_PATH);
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"folder/", "folder/inner.txt", "报告.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                // Directory entries, ending in a slash, get no bytes; each file entry holds its
                // own name in UTF-8.
                out.write(name.endsWith("/") ? new byte[0] : name.getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ZipPreviewActivity open(String path) {
        ZipPreviewActivity.startZipPreviewActivity(main, path);
        // The started intent is read back from main and used to build the activity, since
        // Robolectric does not launch it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ZipPreviewActivity.class, intent).setup().get();
    }

    /** Waits for ZipManager's thread to report on the main looper. */
    private static String awaitToast() throws InterruptedException {
        MainLooper.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Returns the latest toast text, which may be one shown before the call if any was.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void previewListsOpensFoldersAndUnzipsPastTheGates() throws Exception {
        // The decompress page is opened before the preview so that its list can be checked after
        // the unzip.
        MyFileDeCompressFragment unpacked = BackUpTest.openBackUp(main, 1, MyFileDeCompressFragment.class);
        ZipPreviewActivity preview = open(zip.getPath());
        RecyclerView list = preview.findViewById(R.id.recyclerview);
        MainLooper.waitUntil(() -> !names(list, R.id.fileName).isEmpty());
        // Only top-level names show, folder and 报告.txt; inner.txt appears once row 0, the folder,
        // is clicked.
        assertEquals("[folder, 报告.txt]", names(list, R.id.fileName).toString());
        click(list, 0, R.id.itemLayout);
        assertEquals("[inner.txt]", names(list, R.id.fileName).toString());

        preview.findViewById(R.id.tvUnzip).performClick();
        // Logged out, unzip shows the login LDialog with its phone login view.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LDialog);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.phoneLogin) != null);

        SPUtils.setHasLogin(preview, true);
        preview.findViewById(R.id.tvUnzip).performClick();
        // The VIP tip is a fragment, so the looper is idled before looking it up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.getSupportFragmentManager().findFragmentByTag("dialog") instanceof NoVipTipsDialog);

        SPUtils.setVip(preview, 1);
        preview.findViewById(R.id.tvUnzip).performClick();
        assertEquals("解压完成，请在我的文件查看", awaitToast());
        // The extracted tree keeps the folder layout, and the decompress page opened earlier now
        // lists the same top-level names.
        assertTrue(new File(MyFileDeCompressFragment.DECOMPRESS_PATH, "folder/inner.txt").exists());
        assertEquals("[folder, 报告.txt]", names(unpacked.binding.recyclerview, R.id.fileName).toString());
    }

    @Test
    public void brokenZipFailsThePreviewAndNoPathIsRefused() throws Exception {
        // Plain text in place of the zip makes the preview fail with a toast and leave the list
        // empty.
        try (FileOutputStream out = new FileOutputStream(zip)) {
            out.write("not a zip".getBytes("UTF-8"));
        }
        ZipPreviewActivity preview = open(zip.getPath());
        assertEquals("预览失败", awaitToast());
        assertTrue(names(preview.findViewById(R.id.recyclerview), R.id.fileName).isEmpty());

        // Reset so the next check reads only a toast from open(null).
        ShadowToast.reset();
        open(null);
        // A null path is refused at once, so no wait is needed before reading the toast.
        assertEquals("压缩地址错误", ShadowToast.getTextOfLatestToast());
    }
}
