/*
 * Tests the Kuaishou adapter through AdSdkManager's JSON calls, with MainActivity as host. setUp
 * waits on the ad worker, checks the SDK's app id, and registers a callback that records clicks
 * and open results in heard; tearDown removes it from the shared ADManager. load and open send an
 * ad's fields as JSON and idle the main looper. Full-screen ads show as the last child of the
 * content view. Child 0 counts as a click on the ad and child 1 closes it. failNext and emptyNext
 * on KsLoadManager make the next load fail or return nothing.
 */
package com.brilavan.ad.adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.brilavan.ad.common.ADManager;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdError;
import ad.kuaishou.model.AdOpenStatus;
import ad.kuaishou.model.AdSdkManager;
import ad.sdk.base.util.tools.AdTaskRunner;
import app.launch.MainActivity;
import app.splash.ui.SplashActivity;
import app.stats.event.report.EventReporter;

/** The Kuaishou adapter through AdSdkManager's JSON calls, openSplash and SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class KuaiShouAdapterTest {
    AdSdkManager sdk;
    Activity main;
    /**
     * A new test instance is made for each test, so heard starts empty every time.
     */
    final List<String> heard = new ArrayList<>();
    final ADManager.ADParamCallback callback = new ADManager.ADParamCallback() {
        public void onStatusChanged(AdData ad, int status) {}
        public void onAdClicked(AdData ad) { heard.add("click " + ad.getId()); }
        public void onAdLoaded(AdData ad) {}
        public void onOpenResult(AdData ad, AdOpenStatus status, AdError error) { heard.add(status + " " + ad.getId()); }
    };

    @Before
    public void setUp() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        sdk = AdSdkManager.getInstance();
        sdk.getLayout("msg"); // the ad containers exist before any full-screen ad goes on top
        // An empty task awaited on the worker lets work that start submitted there finish before
        // the app id is checked.
        AdTaskRunner.worker.submit(() -> {}).get();
        assertEquals("ks_app_90010", KsAdSDK.appId);
        ADManager.getInstance().addADParamCallback(callback);
    }

    @After
    public void tearDown() {
        ADManager.getInstance().removeADParamCallback(callback);
    }

    /**
     * The ad enters as status 1 at 300 x 200 at (0, 0). After idling, the manager's stored AdData
     * for that id is returned.
     */
    AdData load(int id, String type, String openType) {
        sdk.loadAD("{\"id\":\"" + id + "\",\"agent\":\"kuaishou\",\"type\":\"" + type + "\",\"openType\":\"" + openType
                + "\",\"code\":\"5000009\",\"positionName\":\"" + type + "\",\"status\":\"1\",\"width\":\"300\",\"height\":\"200\",\"x\":\"0\",\"y\":\"0\"}");
        shadowOf(getMainLooper()).idle();
        return sdk.getAdParam(id);
    }

    void open(AdData ad) {
        // The ad's own parameter map goes back as JSON, so open addresses the same id.
        sdk.openAD(new JSONObject(ad.getParams()).toString());
        shadowOf(getMainLooper()).idle();
    }

    ViewGroup topView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The most recently added overlay is the last child of the content view.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void plaquesShowOverTheActivityAndSucceedWhenClosed() {
        int id = 601;
        // Both types open as a plaque and use ids 601 and 602.
        for (String type : new String[]{"plaque", "plaqueVideo"}) {
            AdData ad = load(id, type, "plaque");
            assertEquals(AdData.STATUS_LOADED, ad.getStatus());
            open(ad);
            assertTrue(ad.shown);
            topView(main).getChildAt(0).performClick();
            topView(main).getChildAt(1).performClick();
            assertEquals(AdData.STATUS_CLOSED, ad.getStatus());
            // contains is used because the order of the click and the result is not checked here.
            assertTrue(heard.contains("click " + id) && heard.contains("SUCCESS " + id));
            id++;
        }
    }

    @Test
    public void aVideoSucceedsOnlyWhenPlayedToItsReward() {
        AdData early = load(611, "video", "video");
        open(early);
        assertTrue(early.shown);
        // Closing before playback reaches its reward reports FAIL and still closes the ad.
        topView(main).getChildAt(1).performClick();
        assertEquals("[FAIL 611]", heard.toString());
        assertEquals(AdData.STATUS_CLOSED, early.getStatus());

        AdData full = load(612, "video", "video");
        open(full);
        // Fifteen seconds of looper time let the video reach its reward, so closing it then
        // reports SUCCESS.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        topView(main).getChildAt(1).performClick();
        assertEquals("[FAIL 611, SUCCESS 612]", heard.toString());
    }

    @Test
    public void aMsgRendersItsFeedViewInTheMsgContainer() {
        AdData ad = load(621, "msg", "msg");
        assertEquals("model", sdk.nativeDataArray.get(621).getRenderType());
        open(ad);
        // The card is the first child of the first child of the msg container.
        ViewGroup card = (ViewGroup) ((ViewGroup) sdk.getLayout("msg").getChildAt(0)).getChildAt(0);
        assertTrue(ad.shown);
        card.getChildAt(0).performClick();
        // The open result is recorded when the card shows, before the click.
        assertEquals("[SUCCESS 621, click 621]", heard.toString());

        sdk.closeAD(new JSONObject(ad.getParams()).toString());
        shadowOf(getMainLooper()).idle();
        // closeAD empties the msg container.
        assertEquals(0, sdk.getLayout("msg").getChildCount());
        assertEquals(AdData.STATUS_CLOSED, ad.getStatus());
    }

    @Test
    public void unknownTypesAndNetworkErrorsFailTheLoad() {
        // natVideo stays idle rather than failing, while banner fails its load.
        assertEquals(AdData.STATUS_IDLE, load(631, "natVideo", "video").getStatus());
        assertEquals(AdData.STATUS_LOAD_FAILED, load(632, "banner", "banner").getStatus());
        KsLoadManager.failNext(40003, "no ad");
        AdData failed = load(633, "video", "video");
        assertEquals(AdData.STATUS_LOAD_FAILED, failed.getStatus());
        // The failure report keeps the network's error code as a string.
        assertEquals("40003", failed.getFailReport().getPlatformCode());
    }

    @Test
    public void aLoadedSplashOpensSplashActivityWhichReportsThroughItsAd() {
        AdData ad = load(641, "splash", "splash");
        open(ad);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // The ad travels to SplashActivity as a serialized extra.
        assertEquals(641, ((AdData) intent.getSerializableExtra("AD_PARAM")).getId());

        int started = ADManager.getInstance().startedCount;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Creating the splash page leaves ADManager's startedCount unchanged.
        assertEquals(started, ADManager.getInstance().startedCount);
        assertTrue(splash.adData.shown);
        topView(splash).getChildAt(0).performClick();
        topView(splash).getChildAt(1).performClick();
        assertTrue(splash.isFinishing());
        assertEquals("[click 641, SUCCESS 641]", heard.toString());
        assertEquals(AdData.STATUS_CLOSED, splash.adData.getStatus());
    }

    @Test
    public void openSplashStartsSplashActivityUntilTheAdEnds() {
        KuaiShouAdapter adapter = (KuaiShouAdapter) sdk.findAdapterByName("kuaishou");
        int succeeded = count("splash_reportSuccess");
        // Called directly, openSplash starts SplashActivity with no ad extra and reports one
        // success.
        adapter.openSplash("5000001", "ks_app_90010", "key", "splash");
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNull(intent.getSerializableExtra("AD_PARAM"));
        assertEquals(succeeded + 1, count("splash_reportSuccess"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertFalse(splash.isFinishing());
        // The page finishes on its own after 5 s of looper time.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aFailedOrEmptySplashLoadReportsLoadFailAndStartsNothing() {
        KuaiShouAdapter adapter = (KuaiShouAdapter) sdk.findAdapterByName("kuaishou");
        int failed = count("splash_reportFail");
        KsLoadManager.failNext(40003, "no ad");
        adapter.openSplash("5000001", "ks_app_90010", null, "splash");
        shadowOf(getMainLooper()).idle();
        KsLoadManager.emptyNext();
        adapter.openSplash("5000001", "ks_app_90010", null, "splash");
        shadowOf(getMainLooper()).idle();
        assertEquals(failed + 2, count("splash_reportFail"));
        // Both the failed load and the empty load report a failure, and neither starts an
        // activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    int count(String event) {
        Integer n = EventReporter.INSTANCE.counts.get(event);
        // The reporter's counts outlive each test, and an event never reported has no entry, which
        // counts as 0.
        return n == null ? 0 : n;
    }
}
