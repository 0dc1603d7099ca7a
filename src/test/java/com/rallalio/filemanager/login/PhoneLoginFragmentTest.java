package com.rallalio.filemanager.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.rallalio.filemanager.MainLooper.waitUntil;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.rallalio.filemanager.App;
import com.rallalio.filemanager.R;
import com.rallalio.filemanager.TestServer;
import com.rallalio.filemanager.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone login screen's refusals, in PhoneLoginFragment's order; the whole login is run from
 * 我的 (MineFragmentTest), through logIn below.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.ensureStarted();
    }

    /** Whether the app's HTTP log holds an answer containing text. */
    public static boolean answered(String text) {
        return ShadowLog.getLogsForTag("HttpLog").stream().anyMatch(log -> log.msg.contains(text));
    }

    /** Logs in on the phone login screen as a user does: get code, the code, the agreement, login. */
    public static LoginActivity logIn(Intent intent, String mobile) throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.phoneEdit)).setText(mobile);
        TextView getCode = screen.findViewById(R.id.getCodeTv);
        getCode.performClick();
        waitUntil(() -> getCode.getText().toString().startsWith("还剩"));
        ((EditText) screen.findViewById(R.id.codeEdit)).setText(TestServer.ensureStarted().codeFor(mobile));
        screen.findViewById(R.id.agreeCheck).performClick();
        screen.findViewById(R.id.loginTv).performClick();
        waitUntil(screen::isFinishing);
        return screen;
    }

    @Test
    public void eachCheckRefusesOnce() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = screen.findViewById(R.id.phoneEdit);
        EditText code = screen.findViewById(R.id.codeEdit);
        TextView getCode = screen.findViewById(R.id.getCodeTv);
        TextView login = screen.findViewById(R.id.loginTv);

        getCode.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("1380000000");
        getCode.performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000021");
        login.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        code.setText("000000");
        login.performClick();
        assertEquals("请同意相关用户协议", ShadowToast.getTextOfLatestToast());

        // ticked, but no code was sent to this phone: the server refuses, says so, and the screen stays
        screen.findViewById(R.id.agreeCheck).performClick();
        login.performClick();
        waitUntil(() -> answered("验证码错误"));
        // the answer reaches the screen after the server has sent it
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertFalse(SPUtils.isLogin(App.getInstance()));
    }
}
