package com.rallalio.filemanager.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rallalio.filemanager.App;
import com.rallalio.filemanager.TestServer;
import com.rallalio.filemanager.bean.PhoneLoginResponse;
import com.rallalio.filemanager.bean.UserInfoResponse;
import com.rallalio.filemanager.net.observer.MyObserver;
import com.rallalio.filemanager.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import appserver.AppServer;

/**
 * HttpEngine against the server stand-in: the phone login path and its failures.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpEngineTest {
    /**
     * Used for both the code request and the login, since codeFor looks codes up by phone number.
     */
    private static final String MOBILE = "13800000001";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.ensureStarted();
        // Without this, a token saved by phoneLoginThenUserInfoWithToken could make
        // userInfoWithoutTokenFails succeed.
        SPUtils.clearUser(App.getInstance());
    }

    /** Collects one answer; results arrive on the main looper, which the test idles. */
    private static class Result<T> extends MyObserver<T> {
        /**
         * A count of one: whichever callback comes first releases await.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        T data;
        String fail;

        Result() {
            super(App.getInstance());
        }

        @Override
        public void onSuccess(T t) {
            data = t;
            done.countDown();
        }

        @Override
        public void onFail(String message) {
            fail = message;
            done.countDown();
        }

        Result<T> await() throws InterruptedException {
            // Up to 1000 rounds of idling and a 10 ms wait, about 10 s in all. Idling is needed
            // because the callbacks run only when the main looper is idled, not while this thread
            // blocks.
            for (int i = 0; i < 1000 && done.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                done.await(10, TimeUnit.MILLISECONDS);
            }
            // Runs anything posted to the looper after the latch was released.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("no answer", 0, done.getCount());
            return this;
        }
    }

    private String sendCode() throws InterruptedException {
        Result<List<Object>> sms = new Result<>();
        HttpEngine.getCode(MOBILE, sms);
        assertNull(sms.await().fail);
        return server.codeFor(MOBILE);
    }

    @Test
    public void phoneLoginThenUserInfoWithToken() throws InterruptedException {
        Result<PhoneLoginResponse> login = new Result<>();
        // sendCode() runs before phoneLogin is called, so the server already holds a code for
        // MOBILE.
        HttpEngine.phoneLogin(MOBILE, sendCode(), login);
        assertNull(login.await().fail);
        assertEquals(0, login.data.getClient().getIs_vip());
        // as PhoneLoginFragment.saveLoginUser does
        SPUtils.setAccessToken(App.getInstance(), login.data.getAccess_token());

        // No token is passed here: the request relies on the token stored just above.
        Result<UserInfoResponse> info = new Result<>();
        HttpEngine.getUserInfo(info);
        assertNull(info.await().fail);
        assertEquals(MOBILE, info.data.getUsername());
        assertEquals(0, info.data.getIs_vip());
        assertEquals("800012345", info.data.getCustomer_service());
    }

    @Test
    public void wrongCodeFailsWithServerMessage() throws InterruptedException {
        sendCode();
        Result<PhoneLoginResponse> login = new Result<>();
        // The failure text given to onFail is the server's own message, not one made up on the
        // client.
        HttpEngine.phoneLogin(MOBILE, "12345", login);
        assertEquals("验证码错误", login.await().fail);
        assertNull(login.data);
    }

    @Test
    public void userInfoWithoutTokenFails() throws InterruptedException {
        Result<UserInfoResponse> info = new Result<>();
        HttpEngine.getUserInfo(info);
        // No token exists because setUp cleared the stored user.
        assertEquals("请先登录", info.await().fail);
        assertNull(info.data);
    }
}
