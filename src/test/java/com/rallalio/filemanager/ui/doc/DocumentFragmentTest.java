/*
 * Robolectric tests that drive the 资料 tab of MainActivity through the DocTestBase helpers. Each
 * test writes files under the mounted root, starts the activity and taps a source tab and its
 * begin-scan button, or lets a page scan by itself. awaitScan then runs the main looper until the
 * page's loading layout hides. The checks read the page's RecyclerView rows, the per-source "N项"
 * count labels on the tab, and the scan tables through dao. DocTestBase empties the storage and
 * the tables before every test and destroys the activity after it, so no test sees another's
 * files, rows or events.
 */
package com.rallalio.filemanager.ui.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lannezo.recoverlibrary.constant.RecoverConstant;
import com.rallalio.filemanager.MainLooper;
import com.rallalio.filemanager.MainActivity;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.ui.preview.ZipPreviewActivity;
import com.rallalio.filemanager.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The 资料 tab of MainActivity: its four source pages, the type filter and the row actions.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentFragmentTest extends DocTestBase {

    @Test
    public void beginScanExplainsAsksThenScansAllAndSavesIt() throws Exception {
        // Four files, one of them a png, are written; the three-row assertion below shows the png
        // is not listed as a document.
        write("Documents/报告.pdf");
        write("Download/合同.docx");
        write("Download/notes.txt");
        write("Download/photo.png");
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // With all-files access set to MODE_IGNORED, the begin-scan tap opens an explanation
        // dialog instead of scanning.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        MainActivity activity = startMain();
        Fragment all = page(activity, 0);

        all.requireView().findViewById(R.id.begainScan).performClick();
        idle();
        AlertDialog explain = (AlertDialog) ShadowDialog.getLatestDialog();
        // Access is allowed before the positive button is tapped, so the tap goes on to the scan
        // that awaitScan then waits for.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        explain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        awaitScan(all);

        RecyclerView list = list(all);
        // There are 3 rows from the 4 files: the pdf, the docx and the txt.
        assertEquals(3, list.getAdapter().getItemCount());
        row(list, "合同.docx");
        row(list, "notes.txt");
        // The size-and-time line joins its two parts with " | ".
        assertTrue(text(row(list, "报告.pdf"), R.id.fileSizeAndTime).contains(" | "));
        assertEquals("3项", text(documentFragment(activity).requireView(), R.id.allSize));
        // The same three files were also saved to the scan table under the "all" key, not only
        // shown.
        assertEquals(3, dao.getAllFile("all").size());
    }

    @Test
    public void qqAndWechatTabsScanTheirFolders() throws Exception {
        write("Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/q.pdf");
        write("Android/data/com.tencent.mm/MicroMsg/Download/w1.docx");
        write("Tencent/WeixinWork/filecache/w2.txt");
        // Only the storage permission is granted, and no begin-scan button is tapped here.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = startMain();
        View doc = documentFragment(activity).requireView();

        Fragment wechat = page(activity, 2);
        // The WeChat page scans without a tap once permission is held. Its two rows come from both
        // WeChat folders: one under Android/data and the WeixinWork cache.
        awaitScan(wechat);
        assertEquals(2, list(wechat).getAdapter().getItemCount());
        assertEquals("2项", text(doc, R.id.wechatSize));
        // 选择 enters selection mode at the first tap
        wechat.requireView().findViewById(R.id.recoverView).performClick();
        idle();
        // After 选择 (select) is tapped, every row shows its selection mark; the first row stands
        // for them.
        assertEquals(View.VISIBLE, list(wechat).getChildAt(0).findViewById(R.id.imgSelected).getVisibility());

        // The QQ page goes through the scan helper: it switches tab, taps begin-scan and waits.
        Fragment qq = scan(activity, R.id.QQDocumentLayout, 1);
        assertEquals("q.pdf", text(list(qq).getChildAt(0), R.id.fileName));
        assertEquals("1项", text(doc, R.id.qqSize));
    }

    @Test
    public void recreatedTabKeepsItsFourPagesAndTheShownOne() throws Exception {
        MainActivity activity = startMain();
        documentFragment(activity).requireView().findViewById(R.id.weChatDocumentLayout).performClick();
        idle();

        // The activity is recreated while the WeChat tab is shown. The recreated tab must hold
        // exactly four child pages, not a second set added beside the restored ones.
        DocumentFragment doc = documentFragment(recreateMain());
        assertEquals(4, doc.getChildFragmentManager().getFragments().size());
        // The WeChat underline is still visible, so the shown tab survived the rebuild.
        assertEquals(View.VISIBLE, doc.requireView().findViewById(R.id.wechatLine).getVisibility());
        doc.requireView().findViewById(R.id.ddDocumentLayout).performClick();
        idle();
        for (int i = 0; i < 4; i++) {
            // After tapping DingTalk, only page 3 is visible; each other page is checked as
            // hidden.
            assertEquals(i == 3, doc.getChildFragmentManager().getFragments().get(i).isVisible());
        }
    }

    @Test
    public void leavingBeforeTheScansReportIsNoCrash() throws Exception {
        // The file lies in a subfolder, so the scan reports a second or two after it starts.
        write("Tencent/WeixinWork/filecache/sub/w.txt");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = startMain();
        page(activity, 0).requireView().findViewById(R.id.begainScan).performClick();
        idle();

        // The activity is destroyed before that report arrives. idleFor then runs the looper long
        // enough for the late report to land, and the test passes if nothing throws.
        closeMain();
        idleFor(3000);
    }

    @Test
    public void emptyFolderShowsExampleRowAndMissingFolderSaysSo() throws Exception {
        // The DingTalk folder exists but is empty. QQ has no folder at all, so the two pages show
        // different empty states.
        new File(root, "DingTalk").mkdirs();
        MainActivity activity = startMain();

        Fragment dd = scan(activity, R.id.ddDocumentLayout, 3);
        View row = list(dd).getChildAt(0);
        // An empty result still lists one example row, 示例文档 (example document). Its delete icon is
        // invisible, so the example cannot be deleted.
        assertEquals("示例文档", text(row, R.id.fileName));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.imgDelete).getVisibility());
        assertEquals(View.VISIBLE, dd.requireView().findViewById(R.id.empty).getVisibility());
        // The example row is not counted, so the label reads 0项.
        assertEquals("0项", text(documentFragment(activity).requireView(), R.id.ddSize));

        Fragment qq = scan(activity, R.id.QQDocumentLayout, 1);
        // For a missing folder, the empty view's text says the scan path does not exist.
        assertEquals("扫描路径不存在~", text(qq.requireView(), R.id.empty));
    }

    @Test
    public void typeFilterShowsTheChosenTypeFromTheSavedScan() throws Exception {
        write("Documents/a.pdf");
        write("Documents/b.zip");
        write("Documents/c.txt");
        MainActivity activity = startMain();
        Fragment all = scan(activity, R.id.allDocumentLayout, 0);
        View doc = documentFragment(activity).requireView();

        // the wheel opens on PDF
        chooseType(doc, false);
        assertEquals("PDF", text(doc, R.id.selectType));
        // Only a.pdf of the three scanned files passes the PDF filter.
        assertEquals(1, list(all).getAdapter().getItemCount());
        assertEquals("a.pdf", text(list(all).getChildAt(0), R.id.fileName));

        // a tap one row above picks 全部
        chooseType(doc, true);
        assertEquals("全部", text(doc, R.id.selectType));
        // 全部 (all) brings back all three rows from the saved scan, without scanning again.
        assertEquals(3, list(all).getAdapter().getItemCount());
        // the pages not scanned yet take the type too
        assertEquals(0, eventBusErrors());
    }

    /** opens the type wheel and confirms the type it shows, or the one a tap one row above picks */
    private static void chooseType(View doc, boolean rowAbove) {
        doc.findViewById(R.id.allLayout).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (rowAbove) {
            View wheel = dialog.findViewById(R.id.wheelView);
            // A touch point one row above the wheel's centre: half the height minus 36sp converted
            // to pixels. For example, a height of 300 and a scaledDensity of 2 give 150 − 72 = 78.
            float y = wheel.getHeight() / 2f - 36 * wheel.getResources().getDisplayMetrics().scaledDensity;
            // A down and an up at the same point and time make a tap rather than a drag.
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        }
        // The dialog is confirmed in both cases, so the filter is applied either way.
        dialog.findViewById(R.id.sureButton).performClick();
        idle();
    }

    @Test
    public void typeFilterOnTheQqPageShowsItsOwnScan() throws Exception {
        write("Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/q1.pdf");
        write("Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/q2.txt");
        MainActivity activity = startMain();
        Fragment qq = scan(activity, R.id.QQDocumentLayout, 1);
        View doc = documentFragment(activity).requireView();

        chooseType(doc, false);
        // On the QQ page the filter keeps only q1.pdf from QQ's own two files.
        assertEquals(1, list(qq).getAdapter().getItemCount());
        assertEquals("q1.pdf", text(list(qq).getChildAt(0), R.id.fileName));

        chooseType(doc, true);
        // Choosing 全部 shows both QQ files again.
        assertEquals(2, list(qq).getAdapter().getItemCount());
    }

    @Test
    public void openAndShareAskForLoginThenVip() throws Exception {
        write("Documents/a.pdf");
        File zip = write("Documents/b.zip");
        MainActivity activity = startMain();
        Fragment all = scan(activity, R.id.allDocumentLayout, 0);
        RecyclerView list = list(all);

        // Not logged in: opening a row shows the "please log in first" tip instead of opening the
        // file.
        row(list, "a.pdf").performClick();
        idle();
        assertEquals("请先登陆！！！", tipText());
        // Logged in but not VIP, sharing shows the "open VIP to use this" tip.
        SPUtils.setHasLogin(app, true);
        row(list, "a.pdf").findViewById(R.id.imgShare).performClick();
        idle();
        assertEquals("开通VIP才能使用哦", tipText());
        // getNextStartedActivity consumes the intent queue, so null shows that neither tap started
        // anything.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        SPUtils.setVip(app, 1);
        row(list, "a.pdf").performClick();
        // As VIP, a pdf opens with a plain ACTION_VIEW, and it is started at the click itself with
        // no looper idle needed.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        row(list, "b.zip").performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        // A zip goes to ZipPreviewActivity instead, carrying the file's path in the "path" extra.
        assertEquals(ZipPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(zip.getPath(), preview.getStringExtra("path"));
        row(list, "a.pdf").findViewById(R.id.imgShare).performClick();
        // Share wraps its intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** the text of the tip dialog, which is then closed */
    private static String tipText() {
        Dialog tip = ShadowDialog.getLatestDialog();
        // The tip's content is read from the window's decor view before the tip is closed.
        String content = text(tip.getWindow().getDecorView(), R.id.content);
        // The tip is cancelled so that it does not stay on screen over the next step.
        tip.findViewById(R.id.cancelButton).performClick();
        idle();
        return content;
    }

    @Test
    public void renameRefusesBlankAndDeleteAsksThenDropsRowAndCount() throws Exception {
        write("Documents/a.pdf");
        File txt = write("Documents/c.txt");
        MainActivity activity = startMain();
        Fragment all = scan(activity, R.id.allDocumentLayout, 0);

        row(list(all), "a.pdf").findViewById(R.id.imgModify).performClick();
        idle();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.etFileName);
        // The rename field is prefilled with the name without its extension: "a" for a.pdf.
        assertEquals("a", name.getText().toString());
        name.setText("  ");
        rename.findViewById(R.id.sureButton).performClick();
        // A name of only spaces is refused with the 文件名不能为空 (file name cannot be empty) toast, and
        // the dialog stays open for a second try.
        assertEquals("文件名不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("新名");
        rename.findViewById(R.id.sureButton).performClick();
        idle();
        // The extension is kept: 新名 becomes 新名.pdf, both in the list and on disk.
        row(list(all), "新名.pdf");
        assertTrue(new File(root, "Documents/新名.pdf").exists());

        row(list(all), "c.txt").findViewById(R.id.imgDelete).performClick();
        idle();
        // The first delete tap only asks, so the file still exists until the confirm button is
        // pressed.
        assertTrue(txt.exists());
        ShadowDialog.getLatestDialog().findViewById(R.id.sureButton).performClick();
        idle();
        assertFalse(txt.exists());
        assertEquals(1, list(all).getAdapter().getItemCount());
        // Deleting drops the row and also lowers the tab's count label from 2项 to 1项.
        assertEquals("1项", text(documentFragment(activity).requireView(), R.id.allSize));
    }

    @Test
    public void collectCopiesPickedFilesAndSwitchesToFavourites() throws Exception {
        write("Documents/a.pdf");
        write("Documents/b.zip");
        MainActivity activity = startMain();
        Fragment all = scan(activity, R.id.allDocumentLayout, 0);
        View select = all.requireView().findViewById(R.id.recoverView);

        select.performClick();
        // With nothing picked, the first tap toasts "choose files to collect" and enters selection
        // mode.
        assertEquals("请选择要收藏的文件", ShadowToast.getTextOfLatestToast());
        idle();
        row(list(all), "a.pdf").performClick();
        idle();
        assertEquals("已选择 1 个文件", text(all.requireView(), R.id.selectedView));
        // Once a file is picked, the button reads 收藏 (collect) and the label counts the picks.
        assertEquals("收藏", text(all.requireView(), R.id.recoverView));
        // Back leaves selection mode instead of exiting
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        // Back clears the picks as it leaves selection mode, so the count returns to 0.
        assertEquals("已选择 0 个文件", text(all.requireView(), R.id.selectedView));
        assertEquals(0, eventBusErrors());

        select.performClick();
        idle();
        row(list(all), "a.pdf").performClick();
        idle();
        // Tapping 收藏 with a.pdf picked copies it to RECOVER_SAVE_PATH.
        select.performClick();
        File copy = new File(RecoverConstant.RECOVER_SAVE_PATH, "a.pdf");
        // The copy finishes later, so the test waits until the list has dropped to one row before
        // it checks the copy on disk.
        MainLooper.waitUntil(() -> list(all).getAdapter().getItemCount() == 1);
        assertTrue(copy.exists());
        assertEquals("b.zip", text(list(all).getChildAt(0), R.id.fileName));
        // Collecting also moves the main pager to item 1.
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.mViewPager)).getCurrentItem());
    }
}
