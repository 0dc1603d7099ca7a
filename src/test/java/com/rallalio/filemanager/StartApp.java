package com.rallalio.filemanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lannezo.recoverlibrary.constant.RecoverConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start command: runs the app as its launcher would, under Robolectric, against the server
 * stand-in, with external storage mounted and a few documents in the folders the 资料 tab scans;
 * answers the consent dialog, scans on the 资料 tab and saves a screenshot of each screen under
 * target/screenshots/. An example, not a test (surefire does not pick the name up).
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.ensureStarted();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir(RecoverConstant.SCAN_ROOT_PATH);
        for (String doc : new String[]{"Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/季度报告.pdf",
                "Android/data/com.tencent.mm/MicroMsg/Download/合同.docx", "Tencent/WeixinWork/filecache/会议纪要.doc",
                "DingTalk/通知.txt", "Documents/资料.zip"}) {
            File file = new File(RecoverConstant.SCAN_ROOT_PATH, doc);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(doc.getBytes("UTF-8"));
            }
        }
        Context app = RuntimeEnvironment.getApplication();
        // all-files access is not granted yet: the 资料 tab explains and asks for it
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_IGNORED);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        FragmentActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog consent = ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        save("1_splash_consent", splash, consent);
        consent.findViewById(R.id.tv_sure).performClick();

        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.begainScan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the user reads the explanation, agrees and allows all-files access
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        RecyclerView list = main.findViewById(R.id.recycleView);
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        View ad = decor.getChildAt(decor.getChildCount() - 1);
        waitFor(() -> list.getChildCount() > 0 && ad.getVisibility() == View.VISIBLE);
        waitFor(() -> false);
        save("2_documents", main, null);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).view.performClick();
        waitFor(() -> false);
        save("3_collected", main, null);
        tabs.getTabAt(2).view.performClick();
        waitFor(() -> false);
        save("4_mine", main, null);
    }

    /** Idles the main looper (at most 2 s) while background work (scan, server, images) posts back to it. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window, and a dialog's own window dimmed above it, into a PNG. */
    private static void save(String name, Activity activity, Dialog dialog) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb((int) (255 * dialog.getWindow().getAttributes().dimAmount), 0, 0, 0));
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File file = new File("target/screenshots", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
