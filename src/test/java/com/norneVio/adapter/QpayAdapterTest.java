/*
 * Tests the Qpay adapter through AdSdkManager's loadAD, openAD and closeAD JSON calls, with
 * MainActivity as the current activity. setUp points NativeAdLoader's static server address at a
 * fresh UnionTestServer under /union, and tearDown stops it and unregisters the callback. The
 * callback writes "status id n", "click id", "loaded id" and "open id STATUS" into events, and
 * keeps each open's AdError by id. The helpers load and open drain the main looper after each
 * call, so callbacks have run before anything is asserted.
 */
package com.norneVio.adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.adsdk.core.render.NativeAdData;
import com.adsdk.core.render.NativeAdRender;
import com.brilavan.ad.common.ADManager;
import com.fenvirix.appunion.sdk.newapi.UnionTestServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdError;
import ad.kuaishou.model.AdOpenStatus;
import ad.kuaishou.model.AdSdkManager;
import ad.union.sdk.api.ads.NativeAdLoader;
import ad.union.sdk.api.ads.UnionSdk;
import ad.vigame.agent.MsgLoadCallback;
import ext.web.page.WebPageActivity;

/** The Qpay adapter through AdSdkManager's JSON calls, with MainActivity as the current activity. */
@RunWith(RobolectricTestRunner.class)
public class QpayAdapterTest {
    Activity activity;
    AdSdkManager manager;
    UnionTestServer server;
    final List<String> events = new ArrayList<>();
    /**
     * Keyed by ad id. A later open of the same id overwrites the error stored for it.
     */
    final HashMap<Integer, AdError> errors = new HashMap<>();
    final ADManager.ADParamCallback callback = new ADManager.ADParamCallback() {
        public void onStatusChanged(AdData ad, int status) { events.add("status " + ad.getId() + " " + status); }
        public void onAdClicked(AdData ad) { events.add("click " + ad.getId()); }
        public void onAdLoaded(AdData ad) { events.add("loaded " + ad.getId()); }
        public void onOpenResult(AdData ad, AdOpenStatus status, AdError error) {
            events.add("open " + ad.getId() + " " + status);
            errors.put(ad.getId(), error);
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(app.launch.MainActivity.class).setup().get();
        manager = AdSdkManager.getInstance();
        ADManager.getInstance().addADParamCallback(callback);
        server = new UnionTestServer();
        // NativeAdLoader.server is static, so each test sets it again to its own server's URL.
        NativeAdLoader.server = server.url("/union");
    }

    @After
    public void tearDown() {
        ADManager.getInstance().removeADParamCallback(callback);
        server.stop();
    }

    /**
     * more holds key and value pairs in turn, so json(1, "x", "openType", "icon") adds
     * openType:icon. An odd count reads past the end at more[i + 1] and throws. The code is "c"
     * plus the id, and positionName is the type.
     */
    String json(int id, String type, String... more) throws Exception {
        JSONObject o = new JSONObject().put("id", "" + id).put("agent", "Qpay").put("type", type)
                .put("code", "c" + id).put("positionName", type).put("status", "1");
        for (int i = 0; i < more.length; i += 2) o.put(more[i], more[i + 1]);
        return o.toString();
    }

    /**
     * Returns the AdData the manager keeps for this id, with whatever status the drained load
     * left.
     */
    AdData load(int id, String type) throws Exception {
        manager.loadAD(json(id, type));
        shadowOf(getMainLooper()).idle();
        return manager.getAdParam(id);
    }

    void open(int id, String type, String openType) throws Exception {
        // openAD needs openType and a box, so each open adds a fixed 600x300 box at 0,0.
        manager.openAD(json(id, type, "openType", openType, "width", "600", "height", "300", "x", "0", "y", "0"));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void eachTypeLoadsOpensAndCloses() throws Exception {
        // The ids start at 900 and rise before each load, so banner is 901, plaque 902, video 903,
        // plaqueVideo 904, icon 905 and miniVideo 906. The later asserts use these numbers.
        String[][] types = {{"banner", "banner"}, {"plaque", "plaque"}, {"video", "video"},
                {"plaqueVideo", "plaque"}, {"icon", "icon"}, {"miniVideo", "icon"}};
        int id = 900;
        for (String[] type : types) {
            AdData ad = load(++id, type[0]);
            assertEquals(type[0], AdData.STATUS_LOADED, ad.getStatus());
            open(id, type[0], type[1]);
            // Only the "plaque" type is dismissed here, not plaqueVideo. Its dialog is closed and
            // the looper drained before the events are checked.
            if (type[0].equals("plaque")) {
                ShadowDialog.getLatestDialog().dismiss();
                shadowOf(getMainLooper()).idle();
            }
            assertTrue(type[0], events.contains("open " + id + " SUCCESS"));
            assertTrue(type[0], events.contains("status " + id + " " + AdData.STATUS_OPENED));
        }
        // The banner loaded as 901 is still attached to the activity after the loop, so it can be
        // clicked here.
        View banner = activity.findViewById(ad.vigame.R.id.dn_id_banner);
        assertNotNull(banner);
        banner.performClick();
        assertTrue(events.contains("click 901"));
        manager.closeAD(json(901, "banner"));
        // Only 901 and 905 are closed and then checked. The other ads stay open.
        manager.closeAD(json(905, "icon"));
        shadowOf(getMainLooper()).idle();
        assertNull(activity.findViewById(ad.vigame.R.id.dn_id_banner));
        assertEquals(AdData.STATUS_CLOSED, manager.getAdParam(901).getStatus());
        assertEquals(AdData.STATUS_CLOSED, manager.getAdParam(905).getStatus());
    }

    @Test
    public void loadedMsgIsNativeAdDataWhoseShowAndClickReachTheAdData() throws Exception {
        // The image body is served at the path built from code c950, and its bytes come from a
        // drawable resource. This lets the render fetch the msg ad's picture.
        server.bodies.put("/union/image/c950.png", RuntimeEnvironment.getApplication().getResources()
                .openRawResource(ad.vigame.R.drawable.vigame_video_close).readAllBytes());
        AdData ad = load(950, "msg");
        // nativeDataArray holds the loaded native data under the ad id.
        NativeAdData data = (NativeAdData) manager.nativeDataArray.get(950);
        assertEquals("Union ad c950", data.getTitle());
        assertTrue(events.contains("loaded 950"));
        // Waits until the render has cached the picture for this AdData, so that open shows a
        // complete ad.
        UnionTestServer.await(0, () -> NativeAdRender.getInstance().pictures.containsKey(ad));

        open(950, "msg", "msg");
        assertTrue(ad.shown);
        assertEquals(AdData.AdStatus.SHOW, ad.status);
        // Clicking the msg layout's bottom view reports the click, sets CLICKED and starts
        // WebPageActivity, as the next three checks show.
        activity.findViewById(com.adsdk.res.ui.R.id.dn_id_msg_Bottom).performClick();
        assertTrue(events.contains("click 950"));
        assertEquals(AdData.AdStatus.CLICKED, ad.status);
        assertEquals(WebPageActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // the render closes by position name: leave no open "msg" behind for later tests
        manager.closeAD(json(950, "msg"));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void msgOpenedAsBannerOrPlaqueReportsItsShow() throws Exception {
        int id = 970;
        for (String openType : new String[]{"banner", "plaque"}) {
            // The ids run 971 and 972. Each msg is closed before the next load, so only one msg is
            // open at a time.
            AdData ad = load(++id, "msg");
            open(id, "msg", openType);
            assertTrue(openType, ad.shown);
            manager.closeAD(json(id, "msg"));
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void failedLoadsAndAnEarlyClosedRewardVideoReportFailure() throws Exception {
        // The queued failure's message becomes the platform message in the fail report.
        UnionSdk.failNext("no fill");
        AdData plaque = load(960, "plaque");
        assertEquals(AdData.STATUS_LOAD_FAILED, plaque.getStatus());
        assertEquals("no fill", plaque.getFailReport().getPlatformMsg());
        // A splash fails to load here without any queued failure.
        assertEquals(AdData.STATUS_LOAD_FAILED, load(961, "splash").getStatus());

        load(962, "video");
        // Makes the next video close before it finishes. The open is then reported as FAIL, with
        // the message checked below.
        UnionSdk.closeNextEarly();
        open(962, "video", "video");
        assertTrue(events.contains("open 962 FAIL"));
        assertEquals("Video is not complete", errors.get(962).getPlatformMsg());

        // Each load fails, and opening an ad that failed to load reports FAIL for both the video
        // and the plaqueVideo path.
        for (int id : new int[]{963, 964}) {
            String type = id == 963 ? "video" : "plaqueVideo";
            UnionSdk.failNext("no fill");
            load(id, type);
            open(id, type, type);
            assertTrue(type, events.contains("open " + id + " FAIL"));
        }
    }

    @Test
    public void msgLoadFailureOrNoItemIsALoadError() throws Exception {
        UnionSdk.failNext("no fill");
        assertEquals(AdData.STATUS_LOAD_FAILED, load(965, "msg").getStatus());
        AdData empty = new AdData();
        empty.setData(json(966, "msg"));
        // An empty item list given to the callback is treated like a failed request and marks the
        // data as a failed load.
        new MsgLoadCallback(null, empty).onNativeLoaded(new ArrayList<>());
        assertEquals(AdData.STATUS_LOAD_FAILED, empty.getStatus());
    }
}
