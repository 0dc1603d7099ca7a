/*
 * Runs MainActivity's second tab with real files under the recover save folder and the unpack
 * folder; setUp empties both so each test starts from nothing. `drain` waits for the recover
 * library's pool and then idles the main looper. `openBackUp` selects the outer tab and then an
 * inner one, draining after each, and finds the page by type. RecyclerView rows exist only after
 * `layout`, so `names` and `click` lay the list out first and address rows by child index.
 * `confirm` answers whichever dialog opened last and drains again, because a rename or delete may
 * finish in the background.
 */
package com.rallalio.filemanager.ui.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lannezo.recoverlibrary.callback.ProgressCallback;
import com.lannezo.recoverlibrary.constant.RecoverConstant;
import com.lannezo.recoverlibrary.manager.RecoverManager;
import com.lannezo.recoverlibrary.model.RecoverModel;
import com.lannezo.recoverlibrary.util.ThreadPool;
import com.rallalio.filemanager.MainActivity;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.TestServer;
import com.rallalio.filemanager.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The 收藏夹 tab as a user reaches it from MainActivity: the collected files and the unpacked-files browser.
 */
@RunWith(RobolectricTestRunner.class)
public class BackUpTest {
    /**
     * Each test builds its own activity, after writing the files it needs.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws IOException {
        TestServer.ensureStarted();
        // Deleting both folders keeps files from earlier tests out of the lists.
        FileUtils.deleteDirectory(RecoverConstant.RECOVER_SAVE_PATH);
        FileUtils.deleteDirectory(MyFileDeCompressFragment.DECOMPRESS_PATH);
    }

    /** a file whose content is its own name, its folders made */
    public static File write(File file) throws IOException {
        // Content is the file's own name, so each file is non-empty and tells apart from the
        // others.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(file.getName().getBytes("UTF-8"));
        }
        return file;
    }

    /** Lets the recover library's queue and the main looper run out. */
    static void drain() throws InterruptedException {
        // Each round waits for a no-op task given to ThreadPool.singlePool() to run, then idles
        // the main looper. Three rounds also settle work that main-looper callbacks hand back to
        // the pool.
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            ThreadPool.singlePool().execute(done::countDown);
            // Fails the test if the pool has not reached the marker within 10 s.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** MainActivity, the 收藏夹 tab, then its inner tab. */
    public static <T extends Fragment> T openBackUp(MainActivity activity, int innerTab, Class<T> page) throws InterruptedException {
        // Outer tab 1 is the 收藏夹 page; draining lets its fragment be created and loaded before it
        // is searched for.
        mainTabs(activity).getTabAt(1).select();
        drain();
        BackUpMainFragment main = find(activity.getSupportFragmentManager(), BackUpMainFragment.class);
        // Inner tab 0 holds BackUpFragment and tab 1 holds MyFileDeCompressFragment, as the tests
        // use them.
        main.binding.tabLayout.getTabAt(innerTab).select();
        drain();
        // The inner pages are looked up in BackUpMainFragment's child manager, not the activity's.
        return find(main.getChildFragmentManager(), page);
    }

    /** activity_main's own TabLayout (the 收藏夹 page has one with the same id). */
    static TabLayout mainTabs(MainActivity activity) {
        // The TabLayout is found by position because looking up R.id.tabLayout could return the
        // page's inner one; a change to activity_main's view order breaks this.
        ViewGroup root = activity.findViewById(android.R.id.content);
        return (TabLayout) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
    }

    static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Returns the first fragment of the type; if there is none, the AssertionError names
            // the missing class.
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    public static void layout(RecyclerView list) {
        // Lays the list out at 1080×4000 px so the adapter binds its rows as children; the tall
        // height leaves room for every row these tests create.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    public static List<String> names(RecyclerView list, int nameId) {
        layout(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(nameId);
            // Children without the name view are skipped.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * row is a child index after layout; the idle runs work the click posted.
     */
    public static void click(RecyclerView list, int row, int viewId) {
        layout(list);
        list.getChildAt(row).findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the latest dialog's name box (if given) and confirms it. */
    static void confirm(String newName) throws InterruptedException {
        // The latest dialog is the one that the preceding click opened.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (newName != null) {
            ((EditText) root.findViewById(R.id.etFileName)).setText(newName);
        }
        // A drain follows because a rename or delete may go through the pool before the list
        // updates.
        root.findViewById(R.id.sureButton).performClick();
        drain();
    }

    @Test
    public void collectedFilesAreListedRenamedSharedAndDeleted() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackUpFragment page = openBackUp(activity, 0, BackUpFragment.class);
        // Before anything is collected, the empty-state text is shown.
        assertEquals(View.VISIBLE, page.binding.tvEmpty.getVisibility());
        // collected on the document tab, then back to 收藏夹
        TabLayout tabs = mainTabs(activity);
        // The test switches to tab 0 and back to tab 1, as a user would, and then expects both
        // collected files in the list.
        tabs.getTabAt(0).select();
        List<RecoverModel> picked = new ArrayList<>();
        for (String name : new String[]{"报告.pdf", "笔记.txt"}) {
            RecoverModel model = new RecoverModel();
            // The files are written under the scan root, as if found by a scan; both are collected
            // with one type constant.
            model.path = write(new File(RecoverConstant.SCAN_ROOT_PATH, "Documents/" + name)).getPath();
            model.type = RecoverManager.RECOVER_TYPE_AUDIO;
            picked.add(model);
        }
        // The callbacks are left empty because the test waits with drain. The copies are expected
        // in RECOVER_SAVE_PATH, which the rename check below reads.
        RecoverManager.getInstance().recoverContent(RecoverManager.RECOVER_TYPE_AUDIO, picked, new ProgressCallback() {
            @Override
            public void progress(int num) {
            }

            @Override
            public void complete(int num) {
            }
        });
        drain();
        tabs.getTabAt(1).select();
        drain();
        RecyclerView list = page.binding.backUpRecycleView;
        assertEquals(2, names(list, R.id.fileName).size());
        assertEquals(View.GONE, page.binding.tvEmpty.getVisibility());

        // The row is found by name because the test does not rely on the list order.
        int row = names(list, R.id.fileName).indexOf("报告.pdf");
        click(list, row, R.id.imgModify);
        // Only the base name is typed: "年报" is expected to become "年报.pdf", so the extension is
        // kept.
        confirm("年报");
        assertTrue(names(list, R.id.fileName).contains("年报.pdf"));
        assertTrue(new File(RecoverConstant.RECOVER_SAVE_PATH, "年报.pdf").exists());

        click(list, 0, R.id.imgShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // Each delete removes row 0, so two rounds empty the two-file list; the renamed copy must
        // then be gone from disk as well.
        click(list, 0, R.id.imgDelete);
        confirm(null);
        click(list, 0, R.id.imgDelete);
        confirm(null);
        assertTrue(names(list, R.id.fileName).isEmpty());
        assertFalse(new File(RecoverConstant.RECOVER_SAVE_PATH, "年报.pdf").exists());
        assertEquals(View.VISIBLE, page.binding.tvEmpty.getVisibility());
    }

    @Test
    public void unpackedFilesAreBrowsedOpenedDeletedRenamedAndShared() throws Exception {
        // The tree is a folder with one file, an empty folder, and two files at the top level.
        File root = new File(MyFileDeCompressFragment.DECOMPRESS_PATH);
        write(new File(root, "docs/in.txt"));
        new File(root, "empty").mkdirs();
        write(new File(root, "a.txt"));
        write(new File(root, "b.txt"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyFileDeCompressFragment page = openBackUp(activity, 1, MyFileDeCompressFragment.class);
        RecyclerView list = page.binding.recyclerview;
        // The expected order puts the folders before the files.
        assertEquals("[docs, empty, a.txt, b.txt]", names(list, R.id.fileName).toString());

        // Row 1 is the empty folder: the path label moves into it and the list becomes empty.
        click(list, 1, R.id.itemLayout);
        assertEquals("文件路径:" + root + "/empty", page.binding.tvNowFilePath.getText().toString());
        assertTrue(names(list, R.id.fileName).isEmpty());
        // Clicking the path bar goes up one level, back to the root here.
        page.binding.pathLayout.performClick();
        click(list, 0, R.id.itemLayout);
        assertEquals("[in.txt]", names(list, R.id.fileName).toString());
        page.binding.pathLayout.performClick();

        // Row 2 is a.txt; after it is deleted, b.txt moves up to row 2.
        click(list, 2, R.id.imgDelete);
        confirm(null);
        assertFalse(new File(root, "a.txt").exists());
        assertEquals("[docs, empty, b.txt]", names(list, R.id.fileName).toString());
        // Clicking a file row starts an ACTION_VIEW intent for that file.
        click(list, 2, R.id.itemLayout);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith("/b.txt"));

        click(list, 2, R.id.imgModify);
        // "c" keeps b.txt's extension and becomes c.txt.
        confirm("c");
        assertEquals("[docs, empty, c.txt]", names(list, R.id.fileName).toString());
        click(list, 2, R.id.imgShare);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void goingBackUpStopsAtTheRoot() throws Exception {
        write(new File(MyFileDeCompressFragment.DECOMPRESS_PATH, "docs/deeper/x.txt"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyFileDeCompressFragment page = openBackUp(activity, 1, MyFileDeCompressFragment.class);
        // Row 0 is docs and then deeper, so the list shows x.txt two levels below the root.
        click(page.binding.recyclerview, 0, R.id.itemLayout);
        click(page.binding.recyclerview, 0, R.id.itemLayout);
        assertEquals("[x.txt]", names(page.binding.recyclerview, R.id.fileName).toString());
        // Three clicks up from docs/deeper: the first goes to docs, the second to the root, and
        // the third must stay at the root.
        for (int i = 0; i < 3; i++) {
            page.binding.pathLayout.performClick();
        }
        assertEquals("文件路径:" + MyFileDeCompressFragment.DECOMPRESS_PATH, page.binding.tvNowFilePath.getText().toString());
        assertEquals("[docs]", names(page.binding.recyclerview, R.id.fileName).toString());
    }
}
