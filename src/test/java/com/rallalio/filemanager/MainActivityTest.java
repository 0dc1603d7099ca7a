/*
 * Drives MainActivity under Robolectric against a local AppServer: tab switching and label
 * styling, the floating ad the server returns and its click reports, and how Back exits or is
 * forwarded. Each test builds a fresh activity after making sure the shared server is running; the
 * ad arrives asynchronously, so tests wait with MainLooper.waitUntil. tearDown resets the static
 * selection-mode flag and drops this test's EventBus registration so neither leaks into the next
 * test.
 */
package com.rallalio.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.rallalio.filemanager.util.AdView;
import com.rallalio.filemanager.util.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

/**
 * The main screen: tabs, the floating ad from the server, Back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private AppServer server;
    private MainActivity main;
    /**
     * String events received by onBack while this test is registered with EventBus.
     */
    private final List<String> posted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestServer.ensureStarted();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Constants.isCollectionMode = false;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onBack(String event) {
        posted.add(event);
    }

    private void assertLabel(TabLayout tabs, int position, int sp, Typeface typeface) {
        TextView label = (TextView) tabs.getTabAt(position).getCustomView();
        // Compares pixel sizes: the expected sp value is converted with the activity's display
        // metrics, within 0.01 px.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, main.getResources().getDisplayMetrics()),
                label.getTextSize(), 0.01f);
        assertEquals(typeface, label.getTypeface());
    }

    @Test
    public void tabClickSwitchesThePageAndEnlargesTheSelectedLabel() {
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager2 pager = main.findViewById(R.id.mViewPager);
        // Swiping is off, so pages change only through the tabs.
        assertFalse(pager.isUserInputEnabled());
        assertLabel(tabs, 0, 20, Typeface.DEFAULT_BOLD);
        tabs.getTabAt(2).view.performClick();
        // Runs the main-looper tasks queued by the click before reading the pager.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("我的", ((TextView) tabs.getTabAt(2).getCustomView()).getText().toString());
        assertLabel(tabs, 2, 20, Typeface.DEFAULT_BOLD);
        assertLabel(tabs, 0, 14, Typeface.DEFAULT);
    }

    @Test
    public void adShowsWhenTheServerAnswersTapOpensItsLinkAndReportsCloseHides() throws InterruptedException {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The ad view is the last child added to the decor view.
        AdView ad = (AdView) decor.getChildAt(decor.getChildCount() - 1);
        MainLooper.waitUntil(() -> ad.getVisibility() == View.VISIBLE);
        // Reads the count before the tap, so the wait below looks for exactly one new report.
        int reports = server.reportsFor(1);
        ad.getChildAt(0).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1:" + server.port() + "/page/ad", link.getDataString());
        MainLooper.waitUntil(() -> server.reportsFor(1) == reports + 1);
        // Child 0 is the ad body and child 1 its close control.
        ad.getChildAt(1).performClick();
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void aStoreAdTappedWithNoStoreOnTheDeviceIsStillReported() throws InterruptedException {
        JsonObject ad = server.data().getAsJsonObject("ad");
        JsonObject storeAd = ad.deepCopy();
        // A copy with type 2 and a package name as its url replaces the ad; the swap holds the
        // server's lock so it does not overlap other code locking the same object.
        storeAd.addProperty("type", 2);
        storeAd.addProperty("url", "com.example.reader");
        try {
            synchronized (server) {
                server.data().add("ad", storeAd);
            }
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
            AdView view = (AdView) decor.getChildAt(decor.getChildCount() - 1);
            MainLooper.waitUntil(() -> view.getVisibility() == View.VISIBLE);
            int reports = server.reportsFor(2);
            // With checkActivities on, startActivity throws ActivityNotFoundException when nothing
            // resolves the intent, as on a device with no app for the link.
            shadowOf(main.getApplication()).checkActivities(true);
            view.getChildAt(0).performClick();
            MainLooper.waitUntil(() -> server.reportsFor(2) == reports + 1);
        } finally {
            synchronized (server) {
                server.data().add("ad", ad);
            }
        }
    }

    @Test
    public void backShowsTheExitHintAndASecondBackWithinTwoSecondsFinishes() {
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        // The first Back only shows the hint.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // A second Back right after the first finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void theExitHintComesAgainAfterMoreThanTwoSeconds() throws InterruptedException {
        main.onBackPressed();
        // MainActivity reads the wall clock (System.currentTimeMillis), which Robolectric leaves real
        Thread.sleep(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // Both presses showed the hint and neither finished, since more than two seconds passed
        // between them.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void backInSelectionModePostsOnBackInsteadOfExiting() {
        EventBus.getDefault().register(this);
        // In selection mode each Back posts "onBack" on EventBus instead of exiting.
        Constants.isCollectionMode = true;
        main.onBackPressed();
        main.onBackPressed();
        assertEquals(2, posted.size());
        assertEquals("onBack", posted.get(0));
        assertFalse(main.isFinishing());
        // No exit hint appears in this mode.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
