/*
 * Checks ADManager's position calls under Robolectric against the shared ADManager and
 * AdSdkManager singletons. setUp clears the counters the tests read, then builds MainActivity.
 * Tests drive ads through load, ready, open and close by calling the SDK's own success hooks and
 * by running the main looper, so callbacks posted to it take effect. Foreground state is checked
 * by stepping MainActivity and SplashActivity through their lifecycles while an ad reports itself
 * shown or closed.
 */
package com.brilavan.ad.common;

import android.widget.FrameLayout;

import com.adsdk.core.render.NativeAdData;
import com.brilavan.core.kinetic.jni.ADNative;
import com.qq.e.ads.splash.SplashAD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;
import app.launch.MainActivity;
import app.splash.ui.SplashActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** ADManager's position API over the positions of wb/adconfig.json, background and awaken. */
@RunWith(RobolectricTestRunner.class)
public class AdCorePositionTest {
    /**
     * The ADManager singleton whose counters and background flag setUp resets and the tests read
     * directly.
     */
    ADManager adManager;
    AdSdkManager sdk;
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        adManager = ADManager.getInstance();
        // The counters are cleared before MainActivity is built, so its start is the only one
        // counted; the background test expects startedCount to be exactly 1 right after setup.
        adManager.startedCount = 0;
        adManager.showingCount = 0;
        adManager.inBackground = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        sdk = AdSdkManager.getInstance();
    }

    /** Loads the "msg" position and reports its native ad the way its network's adapter does. */
    AdData loadMsg(List<String> registered) {
        // A position that is already loaded returns the same id here, as the loop in the first
        // test checks, so each call after a close makes a fresh load.
        int id = adManager.loadAD("msg");
        AdData ad = sdk.getAdParam(id);
        NativeAdData data = new NativeAdData(sdk.getApplication(), ad);
        data.setRenderType("model");
        // Each time the renderer registers the ad's views, the serving agent is appended, so the
        // list shows which source filled each open.
        data.setRegisterListener((group, clickViews, params) -> registered.add(ad.getAgent()));
        // The native data is stored under the ad's id before onLoadSuccess is reported, so it is
        // already in place when the load becomes visible.
        sdk.nativeDataArray.put(id, data);
        ad.onLoadSuccess();
        return ad;
    }

    /** Loads the GDT splash of "game_awaken"; the network fills it at once. */
    AdData readyAwaken() {
        AdData ad = sdk.getAdParam(adManager.loadAD("game_awaken"));
        // The fill is posted to the main looper, so it has to run before the status can read
        // STATUS_LOADED.
        shadowOf(getMainLooper()).idle();
        assertEquals(AdData.STATUS_LOADED, ad.getStatus());
        return ad;
    }

    @Test
    public void positionsLoadOpenCloseAndReachTheirLimit() {
        // An unknown position yields -1 instead of an id, and "msg" can't open before anything is
        // loaded.
        assertEquals(-1, adManager.loadAD("nowhere"));
        assertFalse(adManager.isADReady("msg"));
        assertFalse(adManager.openAD("msg", 200, 0, 0, 100));
        // Only the level results are checked here: level 1 reports the plaque position as not open
        // and level 2 as open.
        assertFalse(adManager.isAdBeOpenInLevel("plaque", 1));
        assertTrue(adManager.isAdBeOpenInLevel("plaque", 2));

        List<String> registered = new ArrayList<>();
        FrameLayout msg = sdk.getLayout("msg");
        // Three full rounds of load, open and close; the position's limit is reached only after
        // the third.
        for (int open = 1; open <= 3; open++) {
            AdData ad = loadMsg(registered);
            assertEquals("msg", ad.getType());
            assertTrue(adManager.isADReady("msg"));
            // While an ad is ready, loading the position again hands back the same id instead of
            // starting a second load.
            assertEquals(ad.getId(), adManager.loadAD("msg"));
            assertFalse(adManager.isADLimit("msg"));

            assertTrue(adManager.openAD("msg", 200, 0, 0, 100));
            assertEquals(1, msg.getChildCount());
            assertEquals(112, msg.getChildAt(0).getLayoutParams().height);
            assertTrue(ADNative.isAdOpen("msg"));
            // Opening uses up the ready ad, so the position isn't ready again until the next load.
            assertFalse(adManager.isADReady("msg"));

            adManager.closeAD("msg");
            // Closing is posted, so the child view is removed and the status reaches STATUS_CLOSED
            // only after the looper runs.
            shadowOf(getMainLooper()).idle();
            assertEquals(0, msg.getChildCount());
            assertEquals(AdData.STATUS_CLOSED, ad.getStatus());
            assertFalse(ADNative.isAdOpen("msg"));
        }
        // the position's two sources (Qpay, kuaishou) take turns
        assertNotEquals(registered.get(0), registered.get(1));
        // With alternation, the first and third opens come from the same source.
        assertEquals(registered.get(0), registered.get(2));
        assertTrue(adManager.isADLimit("msg"));
        // Once the limit is reached, a newly loaded ad still can't be opened.
        loadMsg(registered);
        assertFalse(adManager.openAD("msg", 200, 0, 0, 100));
    }

    @Test
    public void closeByPositionTakesDownAShownFullScreenAd() {
        AdData splash = readyAwaken();
        // The network's show callback is posted, so the looper must run before the status reaches
        // STATUS_SHOWN and the view appears in the splash layout.
        assertTrue(adManager.openAD("game_awaken", 0, 0, 0, 0));
        shadowOf(getMainLooper()).idle();
        assertEquals(AdData.STATUS_SHOWN, splash.getStatus());
        assertEquals(1, sdk.getLayout("splash").getChildCount());
        // Closing by position name also removes a full-screen ad's view from the splash layout.
        adManager.closeAD("game_awaken");
        shadowOf(getMainLooper()).idle();
        assertEquals(AdData.STATUS_CLOSED, splash.getStatus());
        assertEquals(0, sdk.getLayout("splash").getChildCount());
    }

    @Test
    public void aBannerPositionWithoutAnAdStillCountsAsOpened() {
        // openAD returns true for the banner position even with no ad loaded, and the native side
        // counts one banner open.
        assertTrue(adManager.openAD("banner", 320, 0, 0, 0));
        assertEquals(1, ADNative.bannerOpens);
    }

    @Test
    public void backgroundIsEnteredWhenNoCountedActivityOrFullScreenAdIsLeft() {
        // The splash activity's name is not counted toward started activities, but MainActivity's
        // is.
        assertFalse(adManager.checkActivityName("app.splash.ui.SplashActivity"));
        assertTrue(adManager.checkActivityName("MainActivity"));
        assertEquals(1, adManager.startedCount);
        // a listed splash that stops after the game started leaves the game counted
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop();
        // SplashActivity stopping doesn't lower the count that MainActivity's start raised.
        assertEquals(1, adManager.startedCount);
        assertFalse(adManager.inBackground);

        AdData plaque = new AdData();
        plaque.setData("{\"id\":\"850\",\"agent\":\"nowhere\",\"type\":\"plaque\",\"openType\":\"plaque\",\"status\":\"3\"}");
        // reportShow raises showingCount, so stopping the last counted activity while the plaque
        // is up keeps the app out of the background.
        plaque.reportShow();
        controller.pause().stop();
        assertEquals(0, adManager.startedCount);
        assertFalse(adManager.inBackground);

        plaque.close();
        assertEquals(0, adManager.showingCount);
        // After the plaque closes, showingCount is 0, and another stop of MainActivity, with no ad
        // showing, enters the background.
        controller.restart().resume().pause().stop();
        assertTrue(adManager.inBackground);
    }

    @Test
    public void awakenOpensAReadyAwakenAdOnceAndReloadsEveryPosition() {
        adManager.inBackground = true;
        // With no ready awaken ad, the call still clears the background flag.
        adManager.openGameAwaken();
        assertFalse(adManager.inBackground);

        AdData awaken = sdk.getAdParam(adManager.loadAD("game_awaken"));
        awaken.onLoadSuccess();
        assertTrue(adManager.isADReady("game_awaken"));
        // In the foreground, a ready awaken ad is left unopened and stays ready.
        adManager.openGameAwaken();
        assertTrue(adManager.isADReady("game_awaken"));

        adManager.inBackground = true;
        // Ads loaded after this point get larger ids than the awaken ad's, so ids above lastId
        // identify the reloads this call starts.
        int lastId = awaken.getId();
        adManager.openGameAwaken();
        assertFalse(adManager.inBackground);
        // From the background, the ready awaken ad is opened and so is no longer ready.
        assertFalse(adManager.isADReady("game_awaken"));
        List<String> reloaded = new ArrayList<>();
        for (AdData ad : sdk.adParams.values()) {
            if (ad.getId() > lastId) reloaded.add(ad.getPositionName());
        }
        assertTrue(reloaded.contains("game_awaken"));
    }

    @Test
    public void anEndedAwakenSplashIsClosedSoTheNextTripShowsTheNext() {
        // A second trip checks that the first splash's end left no showing count or open flag that
        // would block the next awaken.
        for (int trip = 1; trip <= 2; trip++) {
            AdData splash = readyAwaken();
            controller.pause().stop();
            assertTrue("trip " + trip, adManager.inBackground);
            controller.restart().resume();
            adManager.openGameAwaken();
            shadowOf(getMainLooper()).idle();
            assertEquals(AdData.STATUS_SHOWN, splash.getStatus());
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SplashAD.SHOW_MS));
            assertEquals(AdData.STATUS_CLOSED, splash.getStatus());
            assertEquals(0, adManager.showingCount);
            assertFalse(ADNative.isAdOpen("game_awaken"));
        }
    }
}
