/*
 * Hosts a QQScannedFragment or DDScannedFragment directly in MainActivity's content view, built
 * from a folder path and a label. host grants storage permission first because the page scans by
 * itself once added. awaitScan then waits for the loading layout to hide, and the rows and the
 * matching scan table are checked.
 */
package com.rallalio.filemanager.ui.doc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rallalio.filemanager.MainActivity;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.ui.doc.scan.dd.DDScannedFragment;
import com.rallalio.filemanager.ui.doc.scan.qq.QQScannedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * QQScannedFragment and DDScannedFragment, each hosted on its own with a folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderScannedFragmentTest extends DocTestBase {

    private Fragment host(Fragment page) throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = startMain();
        // commitNow creates the page's view at once, which awaitScan needs straight away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        awaitScan(page);
        return page;
    }

    @Test
    public void qqScannedFragmentListsItsFolder() throws Exception {
        write("QQ/x.pdf");
        write("QQ/sub/y.txt");
        // The path ends in a slash. Both the top-level file and the one in sub/ are listed and
        // saved to the QQ table, so subfolders are scanned too.
        Fragment qq = host(QQScannedFragment.newInstance(root + "/QQ/", "QQ"));
        row(list(qq), "x.pdf");
        row(list(qq), "y.txt");
        assertEquals(2, dao.getQQAllFile().size());
    }

    @Test
    public void ddScannedFragmentListsItsFolder() throws Exception {
        write("DD/z.docx");
        Fragment dd = host(DDScannedFragment.newInstance(root + "/DD/", "dd"));
        assertEquals(1, list(dd).getAdapter().getItemCount());
        assertEquals("z.docx", text(list(dd).getChildAt(0), R.id.fileName));
        // The DD table is queried by suffix, and "docx" finds the one file.
        assertEquals(1, dao.getDDFileByFix("docx").size());
    }

    @Test
    public void leavingBeforeTheScanReportsIsNoCrash() throws Exception {
        write("QQ/sub/y.txt");
        write("DD/sub/z.docx");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentManager fm = startMain().getSupportFragmentManager();
        // Each page is added and removed at once. Its folder holds only a subfolder file, so the
        // scan reports only after removal; idleFor lets that report arrive, and the test passes if
        // nothing throws.
        for (Fragment page : new Fragment[]{QQScannedFragment.newInstance(root + "/QQ/", "QQ"), DDScannedFragment.newInstance(root + "/DD/", "dd")}) {
            fm.beginTransaction().add(android.R.id.content, page).commitNow();
            fm.beginTransaction().remove(page).commitNow();
        }
        idleFor(3000);
    }
}
