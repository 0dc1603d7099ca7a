/*
 * Tests for the 我的 tab of MainActivity, using TestServer for its network replies. openMine builds
 * the activity, taps tab 2 and waits until the service QQ line has been filled from the server
 * reply; every test calls it first, which tearDown relies on when it destroys the controller. Each
 * branch the tab takes is chosen by SPUtils flags (logged in, VIP, ad and recommendation
 * switches), which the tests set between taps. The tap helper idles the looper and returns the
 * latest dialog, and nextStarted consumes the next started intent.
 */
package com.rallalio.filemanager.ui.mine;

import static com.rallalio.filemanager.MainLooper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.liys.dialoglib.LDialog;
import com.rallalio.filemanager.H5Activity;
import com.rallalio.filemanager.MainActivity;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.TestServer;
import com.rallalio.filemanager.VipCenterActivity;
import com.rallalio.filemanager.login.LoginActivity;
import com.rallalio.filemanager.login.PhoneLoginFragmentTest;
import com.rallalio.filemanager.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The 我的 tab of the main screen, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server is started before any activity is built, so the tab's first requests are
        // answered.
        TestServer.ensureStarted();
    }

    @After
    public void tearDown() {
        // MineFragment stays on the EventBus until it is destroyed
        controller.pause().stop().destroy();
    }

    /** Opens the main screen on its 我的 tab; the service QQ shows once the server answered. */
    private void openMine() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).view.performClick();
        // The reply arrives asynchronously, so the test polls until the text begins with "QQ:".
        waitUntil(() -> text(R.id.tvCustomerQQ).startsWith("QQ:"));
    }

    private String text(int id) {
        TextView view = activity.findViewById(id);
        // A missing view reads as "", so a poll that runs before the view exists fails its check
        // instead of throwing.
        return view == null ? "" : view.getText().toString();
    }

    private Dialog tap(int id) {
        activity.findViewById(id).performClick();
        // Idling lets the click's dialog or started activity settle before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private boolean shows(ImageView view, int mipmap) {
        // Drawables loaded from the same resource share one ConstantState, so a fresh getDrawable
        // can be matched against the one the view shows.
        return view.getDrawable().getConstantState() == context.getDrawable(mipmap).getConstantState();
    }

    @Test
    public void loginSheetOffersWeChatQqAndPhone() throws Exception {
        openMine();
        assertEquals("未登录", text(R.id.tv_login_state));

        Dialog sheet = tap(R.id.loginLayout);
        assertTrue(sheet instanceof LDialog && sheet.isShowing());
        sheet.findViewById(R.id.wxLogin).performClick();
        // Without a WeChat client installed, the sheet toasts and closes itself.
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());

        tap(R.id.loginLayout).findViewById(R.id.qqLogin).performClick();
        // QQ login fails under Robolectric: it logs onError under "qqlogin", toasts 登陆失败 (login
        // failed) and leaves the user logged out.
        assertTrue(ShadowLog.getLogsForTag("qqlogin").get(0).msg.contains("onError"));
        assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.isLogin(context));

        tap(R.id.loginLayout).findViewById(R.id.phoneLogin).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void phoneLoginShowsTheUserAndLogoutAndDeletionClearIt() throws Exception {
        openMine();
        tap(R.id.loginLayout).findViewById(R.id.phoneLogin).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        // The main screen is paused and stopped while the login activity runs, as it would be
        // behind it.
        controller.pause().stop();
        TextView getCode = PhoneLoginFragmentTest.logIn(login, "13800000031").findViewById(R.id.getCodeTv);
        assertTrue(SPUtils.isLogin(context));
        assertFalse(SPUtils.getAccessToken(context).isEmpty());
        // no second code while the countdown runs; it runs out and gives the button back
        assertFalse(getCode.isEnabled());
        // Advancing the looper clock 61 seconds takes it past the end of the code countdown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertFalse(getCode.getText().toString().startsWith("还剩"));
        assertTrue(getCode.isEnabled());

        // Bringing the main screen back refreshes the tab, which then shows the phone number as
        // the login state.
        controller.restart().resume();
        waitUntil(() -> text(R.id.tv_login_state).equals("13800000031"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvLoginOut).getVisibility());

        // Confirming logout clears both the login flag and the saved access token.
        tap(R.id.tvLoginOut).findViewById(R.id.sureButton).performClick();
        assertFalse(SPUtils.isLogin(context));
        assertEquals("", SPUtils.getAccessToken(context));
        assertEquals("未登录", text(R.id.tv_login_state));

        // Logged in again so that zhuxiaozhanghao has a session; confirming it toasts 注销成功 and
        // logs out.
        SPUtils.setHasLogin(context, true);
        tap(R.id.zhuxiaozhanghao).findViewById(R.id.sureButton).performClick();
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.isLogin(context));
    }

    @Test
    public void adSwitchAsksLoginThenVipAndTogglesForVip() throws Exception {
        openMine();
        ImageView slide = activity.findViewById(R.id.imgSlide);
        // the saved state (ads shown) shows when the page shows
        assertTrue(shows(slide, R.mipmap.slide_close));

        // Not logged in: the switch opens an LDialog instead of toggling.
        assertTrue(tap(R.id.imgSlide) instanceof LDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        SPUtils.setHasLogin(context, true);
        tap(R.id.imgSlide);
        // Logged in without VIP, both the switch and the VIP row open VipCenterActivity.
        assertEquals(VipCenterActivity.class.getName(), nextStarted());
        tap(R.id.vipLayout);
        assertEquals(VipCenterActivity.class.getName(), nextStarted());

        SPUtils.setVip(context, 1);
        tap(R.id.imgSlide);
        // Only as VIP does the tap turn ads off and swap the icon.
        assertFalse(SPUtils.isAdShow(context));
        assertTrue(shows(slide, R.mipmap.slide_open));
    }

    @Test
    public void recommendationRowOnlyOnOppoWithItsOwnSwitch() throws Exception {
        openMine();
        // The row is hidden when the app's channel is not oppo.
        assertEquals(View.GONE, activity.findViewById(R.id.tuijianLayout).getVisibility());

        // an APK whose signing block carries the oppo channel
        byte[] value = "{\"channel\":\"oppo\"}".getBytes(StandardCharsets.UTF_8);
        // The block size counts the id-value pair (an 8-byte length, a 4-byte id and the value),
        // the 8-byte repeated size and the 16-byte magic. For a 17-byte value that is 12 + 17 + 24
        // = 53.
        int blockSize = 12 + value.length + 24;
        ByteBuffer apk = ByteBuffer.allocate(8 + blockSize + 22).order(ByteOrder.LITTLE_ENDIAN);
        // The layout follows the APK Signing Block: the size, one pair with id 0x71777777 carrying
        // the JSON, the size again, then the "APK Sig Block 42" magic.
        apk.putLong(blockSize).putLong(4 + value.length).putInt(0x71777777).put(value)
                .putLong(blockSize).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // A 22-byte ZIP end-of-central-directory record with no entries. Its central-directory
        // offset, 8 + blockSize, points just past the signing block, where the block is looked
        // for.
        apk.putInt(0x06054b50).putLong(0).putInt(0).putInt(8 + blockSize).putShort((short) 0);
        File file = folder.newFile("app.apk");
        Files.write(file.toPath(), apk.array());
        // The application's sourceDir now points at this file, so the channel is read from it.
        context.getApplicationInfo().sourceDir = file.getPath();
        SPUtils.setHasLogin(context, true);
        SPUtils.setAdShow(context, false);
        SPUtils.setTuiJianShow(context, false);
        // Pausing and resuming makes the tab read the channel again and show the row.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tuijianLayout).getVisibility());

        ImageView slide = activity.findViewById(R.id.tuijianSlide);
        // With the recommendation switch off, slide_open is shown, the same icon mapping as the ad
        // switch.
        assertTrue(shows(slide, R.mipmap.slide_open));
        tap(R.id.tuijianSlide);
        assertTrue(SPUtils.isTuiJianShow(context));
        // Toggling the recommendation switch leaves the ad setting as it was.
        assertFalse(SPUtils.isAdShow(context));
        assertTrue(shows(slide, R.mipmap.slide_close));
    }

    @Test
    public void serviceQqIsCopiedAndAgreementRowsOpenTheirPages() throws Exception {
        openMine();
        tap(R.id.customerLayout);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the service row copies the QQ number from the server reply to the clipboard.
        assertEquals("800012345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        MineFragment mine = (MineFragment) activity.getSupportFragmentManager().findFragmentByTag("f2");
        // The privacy field is filled after a server reply, so the rows are tapped only once it is
        // set.
        waitUntil(() -> mine.privacy != null);
        String[][] rows = {{"用户协议", "/page/user-agreement"}, {"隐私政策", "/page/privacy-policy"}};
        int[] ids = {R.id.customerContactLayout, R.id.privaceLayout};
        for (int i = 0; i < ids.length; i++) {
            tap(ids[i]);
            // Each row's started intent is used to build the H5Activity it asks for, which is then
            // checked for its title and the page URL its WebView loaded.
            H5Activity page = Robolectric.buildActivity(H5Activity.class, shadowOf(activity).getNextStartedActivity())
                    .setup().get();
            assertEquals(rows[i][0], ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
            assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().endsWith(rows[i][1]));
        }
    }
}
