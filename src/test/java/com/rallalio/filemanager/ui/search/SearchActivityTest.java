/*
 * Tests the search row of the document tab and SearchActivity, using DocTestBase helpers to write
 * files, start MainActivity and run scans. openSearch writes the given files, runs the
 * all-documents scan, taps the search row and builds SearchActivity from the intent that tap
 * recorded. search enters a name, taps search, idles and lays out the result list so its rows
 * exist as children. The tests cover empty input, highlighting, the row actions, and how a delete
 * in search refreshes the tabs behind it.
 */
package com.rallalio.filemanager.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.filemanager.MainActivity;
import com.rallalio.filemanager.MainLooper;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.ui.backup.BackUpTest;
import com.rallalio.filemanager.ui.doc.DocTestBase;
import com.rallalio.filemanager.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The search row of the 资料 tab and SearchActivity over the saved 全部 scan.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends DocTestBase {
    /**
     * Kept so tests can look at the document tab and the all-scan fragment after acting in
     * SearchActivity.
     */
    private MainActivity main;
    private Fragment all;

    private SearchActivity openSearch(String... files) throws Exception {
        for (String file : files) {
            write(file);
        }
        main = startMain();
        // The all scan must finish here, since the search runs over what it saved.
        all = scan(main, R.id.allDocumentLayout, 0);
        documentFragment(main).requireView().findViewById(R.id.searchLayout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static RecyclerView search(SearchActivity activity, String name) {
        ((EditText) activity.findViewById(R.id.etFileName)).setText(name);
        activity.findViewById(R.id.tvSearch).performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        // Layout is forced so getChildAt returns the new rows; without it the list may still have
        // no children.
        BackUpTest.layout(list);
        return list;
    }

    @Test
    public void refusesEmptyTextAndHighlightsTheFoundPart() throws Exception {
        SearchActivity activity = openSearch("Documents/年度报告.pdf", "Download/b.zip");

        search(activity, "");
        // Empty text is refused with a toast.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        // Only 年度报告.pdf matches; 报告 starts at index 2 of the name and is two characters long, so
        // the coloured span runs from 2 to 4.
        RecyclerView list = search(activity, "报告");
        assertEquals(1, list.getAdapter().getItemCount());
        Spanned name = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.fileName)).getText();
        assertEquals("年度报告.pdf", name.toString());
        ForegroundColorSpan span = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals(2, name.getSpanStart(span));
        assertEquals(4, name.getSpanEnd(span));
    }

    @Test
    public void rowActionsAndADeleteScansAllAgain() throws Exception {
        SearchActivity activity = openSearch("Documents/年度报告.pdf", "Download/b.zip");
        RecyclerView list = search(activity, "报告");
        // Logged in and VIP so the row actions are not stopped by the login or VIP gates.
        SPUtils.setHasLogin(activity, true);
        SPUtils.setVip(activity, 1);

        list.getChildAt(0).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        list.getChildAt(0).findViewById(R.id.imgShare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        list.getChildAt(0).findViewById(R.id.imgModify).performClick();
        idle();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.etFileName)).setText("季度报告");
        rename.findViewById(R.id.sureButton).performClick();
        idle();
        File renamed = new File(root, "Documents/季度报告.pdf");
        assertTrue(renamed.exists());
        assertEquals(renamed.getPath(), dao.getAllTableFileByName("季度").get(0).getFilePath());

        list.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureButton).performClick();
        idle();
        assertFalse(renamed.exists());
        // After the confirm the file is gone, the result list is empty, and the all fragment shows
        // its loading layout because it scans again.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, all.requireView().findViewById(R.id.loadLayout).getVisibility());
        awaitScan(all);
        // Of the two files written one is left, so the tab shows 1项.
        assertEquals("1项", text(documentFragment(main).requireView(), R.id.allSize));
    }

    @Test
    public void aDeleteKeepsTheRowsBelowInStepAndScansWechatOnce() throws Exception {
        // Storage permission is granted before main starts, so the WeChat page scans with it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SearchActivity activity = openSearch("Tencent/WeixinWork/filecache/w1.txt", "Tencent/WeixinWork/filecache/w2.txt");
        Fragment wechat = page(main, 2);
        awaitScan(wechat);
        View doc = documentFragment(main).requireView();
        // Both WeChat Work cache files are counted: 2项.
        assertEquals("2项", text(doc, R.id.wechatSize));
        RecyclerView list = search(activity, "w");
        SPUtils.setHasLogin(activity, true);
        SPUtils.setVip(activity, 1);
        // The name in the second row is saved before the first row is deleted.
        String below = text(list.getChildAt(1), R.id.fileName);

        list.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureButton).performClick();
        idle();
        BackUpTest.layout(list);
        list.getChildAt(0).performClick();
        // After the delete the first row opens the file that was below it, so the rows and their
        // data moved up together.
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().getPath().endsWith("/" + below));
        // the 微信 page scans its folders again, once
        MainLooper.waitUntil(() -> "1项".equals(text(doc, R.id.wechatSize)));
        // The WeChat page ends with one row, matching its 1项 count.
        assertEquals(1, list(wechat).getAdapter().getItemCount());
        // Also waits for the all fragment's rescan so it finishes within this test.
        awaitScan(all);
    }
}
