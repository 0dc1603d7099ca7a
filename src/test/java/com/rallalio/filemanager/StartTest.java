/*
 * Drives SplashActivity under Robolectric with the main looper paused, so time passes only when a
 * test idles it. `launch` builds the activity and runs 3 s of looper time. `consent` reads the
 * dialog of the fragment tagged "dialog", or null when there is none. `started` reads which
 * activity the splash started last. The first-open flag is kept between launches within one test,
 * so a second `launch` shows whether agreeing or declining was remembered.
 */
package com.rallalio.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.rallalio.filemanager.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import appserver.AppServer;

/**
 * Launching: SplashActivity's 3 s, the consent dialog on a first open, its links, agree and decline.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Kept so the expected page URLs can be built from the port the server actually bound.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.ensureStarted();
    }

    /**
     * setup() runs the activity up to resumed; idleFor then moves the paused looper's clock 3 s
     * forward, so work the splash posted with that delay runs before the test looks.
     */
    private static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    /**
     * Returning null instead of throwing lets tests assert that no consent dialog was shown.
     */
    private static Dialog consent(SplashActivity splash) {
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("dialog");
        return dialog == null ? null : dialog.getDialog();
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so a second call in the same
     * state sees a different one or none.
     */
    private static String started(SplashActivity splash) {
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstOpenAsksAfterThreeSecondsAndAgreeGoesToMainFromThenOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2900 ms is just short of the delay, so no dialog yet; the next 100 ms reaches 3000 ms
        // and the dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(consent(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        consent(splash).findViewById(R.id.tv_sure).performClick();
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());

        // The second launch in the same test reads the flag stored by agreeing, so it skips the
        // dialog and goes straight to MainActivity.
        SplashActivity again = launch();
        assertNull(consent(again));
        assertEquals(MainActivity.class.getName(), started(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void linksOpenTheServersPagesUnderTheirTitles() throws InterruptedException {
        SplashActivity splash = launch();
        // The link spans are read only once splash.privacy has been set; waitUntil idles the
        // looper for up to 5 s for that.
        MainLooper.waitUntil(() -> splash.privacy != null);
        TextView content = consent(splash).findViewById(R.id.tv_content);
        // The spans come back in text order, so links[i] is expected to match pages[i].
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        String[][] pages = {{"用户协议", "/page/user-agreement"}, {"隐私协议", "/page/privacy-policy"}};
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            // The H5Activity is built from the intent the span started, so its title and URL show
            // what the link passed along.
            H5Activity page = Robolectric.buildActivity(H5Activity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
            assertEquals(pages[i][0], ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals("http://127.0.0.1:" + server.port() + pages[i][1],
                    shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void declineClosesTheAppAndLeavesTheFirstOpenFlagSoTheNextLaunchAsksAgain() {
        SplashActivity splash = launch();
        // Cancel is expected to finish the splash without starting any activity.
        consent(splash).findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(SPUtils.getIsFirstOpen(splash));
        // A fresh launch in the same test must show the dialog again because the flag was left
        // set.
        assertNotNull(consent(launch()));
    }
}
