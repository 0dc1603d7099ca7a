/*
 * Checks VipCenterActivity under Robolectric for a user logged in before each test, with plans and
 * orders answered by the AppServer that TestServer starts. Plan loading and order requests finish
 * off the main thread, so tests poll with waitUntil on the adapter or on answered before
 * asserting, and idle the main looper so posted UI work runs. The field vip holds the activity
 * that text reads from, so each test assigns it first. leave opens the unpaid-exit dialog and
 * returns it for a button press. The plan-count test edits the server's plan list and puts the
 * original back in finally, so the three-plan test still sees three.
 */
package com.rallalio.filemanager.ui.mine;

import static com.rallalio.filemanager.login.PhoneLoginFragmentTest.answered;
import static com.rallalio.filemanager.MainLooper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import com.rallalio.filemanager.R;
import com.rallalio.filemanager.TestServer;
import com.rallalio.filemanager.VipCenterActivity;
import com.rallalio.filemanager.adapter.VipDetailAdapter;
import com.rallalio.filemanager.login.LoginActivity;
import com.rallalio.filemanager.login.PhoneLoginFragmentTest;
import com.rallalio.filemanager.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * The VIP centre of a logged-in user against the server stand-in, whose payments stay unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class VipCenterActivityTest {
    /**
     * The Robolectric application: it builds the login intent, and SPUtils.isVip reads the VIP
     * flag through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private VipCenterActivity vip;

    @Before
    public void setUp() throws Exception {
        TestServer.ensureStarted();
        // Logs in again before every test; the server is started first so the login request has
        // something to answer it.
        PhoneLoginFragmentTest.logIn(new Intent(context, LoginActivity.class), "13800000041");
    }

    /** A text inside the given part of the screen (the plan rows reuse the price ids). */
    private String text(int part, int id) {
        // Looking up part first and then id inside it picks the copy of an id that belongs to that
        // layout, such as tvAliAmount under aliLayout; a missing view throws NullPointerException
        // and a view that is not a TextView throws ClassCastException.
        return ((TextView) vip.findViewById(part).findViewById(id)).getText().toString();
    }

    private Dialog leave(Runnable back) {
        back.run();
        // Idling runs the posted work that shows the dialog; without it getLatestDialog could
        // still return an earlier dialog and the content check would fail.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您未支付，确定要退出吗？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        return dialog;
    }

    @Test
    public void fewerPlansStartOnTheLastAndNoPlansLeavePayIdle() throws Exception {
        AppServer server = TestServer.ensureStarted();
        JsonArray plans = server.data().getAsJsonArray("plans");
        // A deep copy, so removing the third plan leaves plans untouched for the restore in
        // finally.
        JsonArray two = plans.deepCopy();
        two.remove(2);
        try {
            // Each edit of data() is made while holding the server's lock.
            synchronized (server) {
                server.data().add("plans", two);
            }
            // The activity is built only after the edit, so its first plan request gets the
            // two-plan list.
            vip = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
            VipDetailAdapter adapter = (VipDetailAdapter) ((RecyclerView) vip.findViewById(R.id.recycleView)).getAdapter();
            waitUntil(() -> adapter.getItemCount() == 2);
            // With two plans the last one, index 1, starts selected, as index 2 does with three;
            // the level text names that plan.
            assertTrue(adapter.getData().get(1).isSelected());
            assertEquals("充值: 季度会员", text(android.R.id.content, R.id.tvRechargeLevel));

            synchronized (server) {
                server.data().add("plans", new JsonArray());
            }
            vip = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
            // Waits for the reply with an empty info list, then idles so the activity has handled
            // it before the pay tap.
            waitUntil(() -> answered("{\"info\":[]}"));
            shadowOf(Looper.getMainLooper()).idle();
            // nothing to pay for: the tap does nothing
            vip.findViewById(R.id.tvPay).performClick();
        } finally {
            synchronized (server) {
                // Restored even if an assertion fails, since other tests expect the original three
                // plans.
                server.data().add("plans", plans);
            }
        }
    }

    @Test
    public void exitDialogStillClosesAfterTheScreenIsRecreated() throws Exception {
        // The controller is kept because recreate needs it.
        ActivityController<VipCenterActivity> controller = Robolectric.buildActivity(VipCenterActivity.class).setup();
        vip = controller.get();
        leave(vip::onBackPressed);
        // recreate destroys and rebuilds the activity; the dialog that was open comes back with
        // the new instance and is shown once the looper idles.
        vip = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tag dialog is gone from the new activity's fragment manager and the activity stays
        // open, so the restored dialog's sure button still works after recreation.
        assertNull(vip.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertFalse(vip.isFinishing());
    }

    @Test
    public void plansChoosePayUnpaidAndLeavingAsks() throws Exception {
        vip = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        RecyclerView plans = vip.findViewById(R.id.recycleView);
        VipDetailAdapter adapter = (VipDetailAdapter) plans.getAdapter();
        // Waiting for three children as well as three items makes sure the holder for position 0
        // is laid out before it is clicked.
        waitUntil(() -> adapter.getItemCount() == 3 && plans.getChildCount() == 3);
        assertTrue(adapter.getData().get(2).isSelected());
        assertEquals("充值: 永久会员", text(android.R.id.content, R.id.tvRechargeLevel));
        // The Alipay amount follows the selected plan: 39.90 for the last plan here, 9.90 once row
        // 0 is picked below.
        assertEquals("¥39.90", text(R.id.aliLayout, R.id.tvAliAmount));

        plans.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A click moves the selection rather than adding to it, and both payment layouts show the
        // new price.
        assertTrue(adapter.getData().get(0).isSelected());
        assertFalse(adapter.getData().get(2).isSelected());
        assertEquals("充值: 月度会员", text(android.R.id.content, R.id.tvRechargeLevel));
        assertEquals("¥9.90", text(R.id.aliLayout, R.id.tvAliAmount));
        assertEquals("¥9.90", text(R.id.wechatLayout, R.id.tvWechatAmount));

        // Alipay (chosen at first), then WeChat: orders are made, neither is paid
        int toasts = ShadowToast.shownToastCount();
        vip.findViewById(R.id.tvPay).performClick();
        // The Alipay order reply is awaited through out_trade_no before switching to WeChat, whose
        // order reply is awaited through prepayid.
        waitUntil(() -> answered("out_trade_no"));
        vip.findViewById(R.id.wechatLayout).performClick();
        vip.findViewById(R.id.tvPay).performClick();
        waitUntil(() -> answered("prepayid"));
        // About 200 ms of sleeps with main-looper idles gives the payment results time to post
        // back, so a failure toast would be counted before the check.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("no failure shown", toasts, ShadowToast.shownToastCount());
        // Neither order is paid, so the VIP flag stays off and the level text keeps its prompt.
        assertFalse(SPUtils.isVip(context));
        assertEquals("开通VIP，解锁所有功能与资源", text(android.R.id.content, R.id.tvVipLevel));

        // The sure button keeps the screen open and cancel finishes it; the system back and the
        // imgBack icon both lead to the same prompt.
        leave(vip::onBackPressed).findViewById(R.id.sureButton).performClick();
        assertFalse(vip.isFinishing());
        leave(() -> vip.findViewById(R.id.imgBack).performClick()).findViewById(R.id.cancelButton).performClick();
        assertTrue(vip.isFinishing());
    }
}
