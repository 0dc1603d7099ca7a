package com.rallalio.filemanager.ui.doc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.lannezo.recoverlibrary.constant.RecoverConstant;
import com.rallalio.filemanager.MainActivity;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.TestServer;
import com.rallalio.filemanager.bean.dao.FileDatabase;
import com.rallalio.filemanager.bean.dao.SearchFileDao;
import com.rallalio.filemanager.ui.backup.BackUpTest;
import com.rallalio.filemanager.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;

/**
 * Mounted external storage at RecoverConstant.SCAN_ROOT_PATH, emptied with the scan tables before
 * each test; MainActivity started on the 资料 tab.
 */
public abstract class DocTestBase {
    protected final File root = new File(RecoverConstant.SCAN_ROOT_PATH);
    protected final Application app = ApplicationProvider.getApplicationContext();
    protected SearchFileDao dao;
    private ActivityController<MainActivity> main;

    @Before
    public void mountStorage() throws IOException {
        TestServer.ensureStarted();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("ext");
        FileUtils.deleteDirectory(root.getPath());
        root.mkdirs();
        dao = FileDatabase.getInstance(app).getSearchDao();
        dao.deleteAllTable();
        dao.deleteQQTable();
        dao.deleteWXTable();
        dao.deleteDDTable();
    }

    protected File write(String path) throws IOException {
        return BackUpTest.write(new File(root, path));
    }

    protected MainActivity startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main.get();
    }

    /** the activity built again from its saved state, as after a rotation */
    protected MainActivity recreateMain() {
        main.recreate();
        idle();
        return main.get();
    }

    /** the fragments leave EventBus, so no later test's event reaches them */
    @After
    public void closeMain() {
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
    }

    protected static DocumentFragment documentFragment(MainActivity activity) {
        return (DocumentFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
    }

    /** the source page at index 0 全部, 1 QQ, 2 微信, 3 钉钉 */
    protected static Fragment page(MainActivity activity, int index) {
        return documentFragment(activity).getChildFragmentManager().getFragments().get(index);
    }

    /** taps the source tab, then the page's begin-scan button, and waits for the result */
    protected static Fragment scan(MainActivity activity, int tabId, int index) throws InterruptedException {
        documentFragment(activity).requireView().findViewById(tabId).performClick();
        idle();
        Fragment page = page(activity, index);
        page.requireView().findViewById(R.id.begainScan).performClick();
        idle();
        awaitScan(page);
        return page;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** runs the main looper until the page's scan has reported */
    protected static void awaitScan(Fragment page) throws InterruptedException {
        View loading = page.requireView().findViewById(R.id.loadLayout);
        long end = System.currentTimeMillis() + 15000;
        do {
            Thread.sleep(20);
            idle();
        } while (loading.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end);
        assertTrue(loading.getVisibility() != View.VISIBLE);
    }

    /** runs the main looper for that long: a scan with a subfolder reports a second or two later */
    protected static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
    }

    /** the subscriber errors EventBus caught: it logs them and goes on */
    protected static int eventBusErrors() {
        int errors = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) {
            errors += item.type == Log.ERROR ? 1 : 0;
        }
        return errors;
    }

    protected static RecyclerView list(Fragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.recycleView);
        BackUpTest.layout(list);
        return list;
    }

    /** the row showing that file name; a scan lists files in the order the file system gives */
    protected static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.fileName))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    protected static String text(View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }
}
