/*
 * Tests drive the Headline adapter through AdSdkManager's JSON load, open and close calls under
 * Robolectric, and check each ADManager callback by the string it adds to events. setUp builds
 * MainActivity, gets the adapter from AdSdkManager by its name and registers the callback.
 * tearDown unregisters it. Loads and opens post work to the main looper, so each call is followed
 * by idle() before anything is asserted. Ad ids come from a static counter, so ads made by
 * different tests never share an id in the singleton manager, which keeps each ad's AdData by id.
 */
package com.norneVio.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.brilavan.ad.common.ADManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.agent.base.NativeManager;
import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdError;
import ad.kuaishou.model.AdOpenStatus;
import ad.kuaishou.model.AdSdkManager;
import app.launch.MainActivity;
import headline.ads.sdk.HeadlineAdLoader;

// The Headline adapter as the ad engine drives it: AdSdkManager's JSON calls with "agent":"Headline".
@RunWith(RobolectricTestRunner.class)
public class HeadlineAdapterTest {
    /**
     * Static because JUnit builds a new instance for each test. An instance counter would start at
     * 7000 again, and later ads would reuse ids already stored under getAdParam.
     */
    private static int nextId = 7000;
    private Activity activity;
    private HeadlineAdapter adapter;
    /**
     * Holds strings such as "7000 status <n>", "7000 click" and "7000 open SUCCESS". The tests
     * look for them with contains, so their order is not checked.
     */
    private final List<String> events = new ArrayList<>();
    private final ADManager.ADParamCallback callback = new ADManager.ADParamCallback() {
        @Override
        public void onStatusChanged(AdData ad, int status) {
            events.add(ad.getId() + " status " + status);
        }

        @Override
        public void onAdClicked(AdData ad) {
            events.add(ad.getId() + " click");
        }

        // Not recorded: a finished load shows up as the STATUS_LOADED status event instead.
        @Override
        public void onAdLoaded(AdData ad) {
        }

        @Override
        public void onOpenResult(AdData ad, AdOpenStatus status, AdError error) {
            events.add(ad.getId() + " open " + status);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast assumes the manager has registered a HeadlineAdapter under the name "Headline".
        adapter = (HeadlineAdapter) AdSdkManager.getInstance().findAdapterByName("Headline");
        ADManager.getInstance().addADParamCallback(callback);
    }

    @After
    public void tearDown() {
        // ADManager is a singleton, so a callback left registered would keep adding to the lists
        // of earlier test instances.
        ADManager.getInstance().removeADParamCallback(callback);
    }

    /**
     * For example, json(7000, "banner", "banner") gives code and sid "hl_banner", positionName
     * "pos7000", status 1 and a fixed 600x300 box at 0,0. failedLoadsReportTheirCode relies on
     * that code.
     */
    private static String json(int id, String type, String openType) {
        return "{\"id\":\"" + id + "\",\"agent\":\"Headline\",\"type\":\"" + type + "\",\"openType\":\"" + openType
                + "\",\"code\":\"hl_" + type + "\",\"sid\":\"hl_" + type + "\",\"positionName\":\"pos" + id
                + "\",\"status\":\"1\",\"width\":\"600\",\"height\":\"300\",\"x\":\"0\",\"y\":\"0\"}";
    }

    private static void idle() {
        // Runs every task queued on the main looper, so that posted loads, shows and callbacks
        // finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the shown view whose text is exactly this word, or null
    private View find(String word) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the word, ignoring case, and only TextViews
        // match FIND_VIEWS_WITH_TEXT. That is why the cast below holds and the exact check is
        // still needed.
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // isShown drops views that are hidden or whose ancestors are hidden, so views left
            // over from a closed ad are skipped.
            if (view.isShown() && word.contentEquals(((android.widget.TextView) view).getText())) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void everyRoutedTypeLoadsShowsAndCloses() {
        // Pairs of type and openType. A "msg" ad is opened in four ways: as msg, banner, plaque
        // and splash.
        String[][] routes = {{"splash", "splash"}, {"banner", "banner"}, {"video", "video"}, {"plaque", "plaque"},
                {"plaqueVideo", "plaque"}, {"yuans", "yuans"}, {"natSplash", "splash"}, {"natBanner", "banner"},
                {"natPlaque", "plaque"}, {"msg", "msg"}, {"msg", "banner"}, {"msg", "plaque"}, {"msg", "splash"}};
        for (String[] route : routes) {
            int id = nextId++;
            String ad = json(id, route[0], route[1]);
            // Built before this round runs, so a failure message shows the events from the earlier
            // rounds.
            String label = route[0] + "/" + route[1] + ": " + events;
            AdSdkManager.getInstance().loadAD(ad);
            idle();
            assertTrue(label, events.contains(id + " status " + AdData.STATUS_LOADED));

            AdSdkManager.getInstance().openAD(ad);
            idle();
            // a splash takes the back key while it shows
            assertEquals(label, route[1].equals("splash"), adapter.onBackPressed());
            // The clickable control reads either "Ad" or "Open". find runs twice only to avoid a
            // local variable.
            View click = find("Ad") != null ? find("Ad") : find("Open");
            click.performClick();
            // Ads are closed in one of three ways: a visible Skip or Close text, the native
            // splash's close image, or a close through the manager for ads that show neither.
            View close = find("Skip") != null ? find("Skip") : find("Close");
            if (close != null) {
                close.performClick();
            } else if (NativeManager.getInstance().splashView != null) {
                NativeManager.getInstance().splashView.closeImage.performClick();
            } else {
                AdSdkManager.getInstance().closeAD(ad);
            }
            idle();
            // After the close, no type consumes the back key any longer, splash included.
            assertFalse(label, adapter.onBackPressed());
            assertTrue(label, events.contains(id + " click"));
            assertTrue(label, events.contains(id + " open " + AdOpenStatus.SUCCESS));
            assertTrue(label, events.contains(id + " status " + AdData.STATUS_CLOSED));
        }
    }

    @Test
    public void appStartSplashesBlockBackUntilClosed() {
        // Opens a splash outside the JSON path. Its last argument picks the plain splash here and
        // natSplash below.
        adapter.openSplash("hl_splash_01", "hl_app_5001", "", "splash");
        idle();
        assertTrue(adapter.onBackPressed());
        find("Skip").performClick();
        idle();
        assertFalse(adapter.onBackPressed());
        // Skipping removes the splash's "Ad" view as well, not just the back-key hold.
        assertNull(find("Ad"));

        adapter.openSplash("hl_splash_01", "hl_app_5001", "", "natSplash");
        idle();
        assertTrue(adapter.onBackPressed());
        // natSplash has no Skip text, so the test closes it through the native splash view's close
        // image.
        NativeManager.getInstance().splashView.closeImage.performClick();
        // No idle() runs before this assertion, so the close image has to release the back key
        // synchronously.
        assertFalse(adapter.onBackPressed());
    }

    @Test
    public void failedLoadsReportTheirCode() {
        // a type the adapter does not route fails with the data's own code
        int unknown = nextId++;
        AdSdkManager.getInstance().loadAD(json(unknown, "icon", "icon"));
        idle();
        assertTrue(events.contains(unknown + " status " + AdData.STATUS_LOAD_FAILED));
        // The platform code comes from the ad's own code field, built by json() as "hl_" plus the
        // type.
        assertEquals("hl_icon", AdSdkManager.getInstance().getAdParam(unknown).getFailReport().getPlatformCode());

        // a request the network cannot fill fails with the network's code
        HeadlineAdLoader.failNext(40001, "no fill");
        int banner = nextId++;
        AdSdkManager.getInstance().loadAD(json(banner, "banner", "banner"));
        idle();
        assertTrue(events.contains(banner + " status " + AdData.STATUS_LOAD_FAILED));
        assertEquals("40001", AdSdkManager.getInstance().getAdParam(banner).getFailReport().getPlatformCode());

        // getNativeAd returns nothing at once and loads a message ad into the data
        AdData data = new AdData();
        data.setData(json(nextId++, "msg", "msg"));
        assertNull(adapter.getNativeAd(data));
        idle();
        assertEquals(AdData.STATUS_LOADED, data.getStatus());
    }
}
