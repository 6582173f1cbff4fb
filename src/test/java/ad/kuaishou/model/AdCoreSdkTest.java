package ad.kuaishou.model;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;

import com.adsdk.core.render.NativeAdData;
import com.adsdk.core.render.NativeAdRender;
import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.common.ADRender;
import com.fenvirix.appunion.sdk.newapi.UnionTestServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import app.launch.MainActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** AdSdkManager's JSON calls, with MainActivity as the current activity. */
@RunWith(RobolectricTestRunner.class)
public class AdCoreSdkTest {
    /**
     * Taken from getInstance, so every test shares one manager and its maps.
     */
    AdSdkManager manager;
    /**
     * ADParamCallback calls recorded as text, such as "status 801 <status>" or "open 802 SUCCESS",
     * checked with contains.
     */
    final List<String> events = new ArrayList<>();
    final ADManager.ADParamCallback callback = new ADManager.ADParamCallback() {
        public void onStatusChanged(AdData ad, int status) { events.add("status " + ad.getId() + " " + status); }
        public void onAdClicked(AdData ad) { events.add("click " + ad.getId()); }
        public void onAdLoaded(AdData ad) { events.add("loaded " + ad.getId()); }
        public void onOpenResult(AdData ad, AdOpenStatus status, AdError error) { events.add("open " + ad.getId() + " " + status); }
    };

    /**
     * Alternating keys and values become a flat JSON object of strings; json("id", "1") gives
     * {"id":"1"}, and an odd number of arguments throws.
     */
    static String json(String... keyValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put(keyValues[i], keyValues[i + 1]);
        return new JSONObject(map).toString();
    }

    /** An ad its network has loaded, with the native data a msg load leaves by id. */
    AdData loadedMsgAd(int id, String position) {
        AdData ad = new AdData();
        ad.setData(json("id", "" + id, "agent", "nowhere", "type", "msg", "openType", "msg", "positionName", position, "status", "3"));
        // The ad and its native data are put straight into the manager's maps, so opening it needs
        // no network load.
        manager.adParams.put(id, ad);
        NativeAdData data = new NativeAdData(manager.getApplication(), ad);
        data.setRenderType("model");
        // Records "registered <id>" when the render binds the ad's views.
        data.setRegisterListener((group, clickViews, params) -> events.add("registered " + id));
        manager.nativeDataArray.put(id, data);
        return ad;
    }

    @Before
    public void setUp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        manager = AdSdkManager.getInstance();
        // The callback is removed in tearDown so it does not collect events in later tests.
        ADManager.getInstance().addADParamCallback(callback);
    }

    @After
    public void tearDown() {
        ADManager.getInstance().removeADParamCallback(callback);
    }

    @Test
    public void loadOfAnUnknownAgentReportsALoadError() {
        // The failure is posted: the status is still idle right after the call and only changes
        // once the main looper runs.
        manager.loadAD(json("id", "801", "agent", "nowhere", "type", "video", "positionName", "video", "status", "1"));
        AdData ad = manager.getAdParam(801);
        assertEquals(AdData.STATUS_IDLE, ad.getStatus());

        shadowOf(getMainLooper()).idle();
        assertEquals(AdData.STATUS_LOAD_FAILED, ad.getStatus());
        assertEquals(AdData.AdStatus.LOADFAIL, ad.status);
        // The fail report's platform message names the unknown agent.
        assertEquals("not find this platform : nowhere", ad.getFailReport().getPlatformMsg());
        assertTrue(events.contains("status 801 " + AdData.STATUS_LOAD_FAILED));
    }

    @Test
    public void msgOpenRendersInTheMsgContainerAndCloseTakesItAway() {
        AdData ad = loadedMsgAd(802, "msg_test");
        List<String> renderCalls = new ArrayList<>();
        ADRender render = new ADRender() {
            public AdData getAdParam() { return ad; }
            public int getTypeId() { return 4; }
            public void onLoadFail(AdError error) { renderCalls.add("loadFail"); }
            public void onOpenFail(AdError error) { renderCalls.add("openFail"); }
            public void onOpenSuccess() { renderCalls.add("openSuccess"); }
            public void onShow() { renderCalls.add("show"); }
            public void onClick() { renderCalls.add("click"); }
            public void onClose() { renderCalls.add("close"); }
            public void onLoaded(AdData data) { renderCalls.add("loaded"); }
            public void onLoadEnd(AdData data) { renderCalls.add("loadEnd"); }
        };
        ADManager.getInstance().addRender(render);
        // The open request's width and height become the ad view's size and its y becomes the top
        // margin.
        String open = json("id", "802", "agent", "nowhere", "type", "msg", "openType", "msg", "positionName", "msg_test",
                "width", "300", "height", "200", "x", "10", "y", "20");

        manager.openAD(open);
        shadowOf(getMainLooper()).idle();
        FrameLayout msg = manager.getLayout("msg");
        assertEquals(1, msg.getChildCount());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) msg.getChildAt(0).getLayoutParams();
        assertEquals(300, params.width);
        assertEquals(200, params.height);
        assertEquals(20, params.topMargin);
        assertTrue(events.contains("registered 802"));
        assertTrue(events.contains("open 802 SUCCESS"));
        assertEquals(AdData.STATUS_OPENED, ad.getStatus());

        manager.closeAD(open);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, msg.getChildCount());
        assertEquals(AdData.STATUS_CLOSED, ad.getStatus());
        assertTrue(events.contains("status 802 " + AdData.STATUS_CLOSED));
        // Of the render's methods, this open and close reach only onOpenSuccess and onClose, in
        // that order.
        assertEquals("[openSuccess, close]", renderCalls.toString());
        ADManager.getInstance().removeRender(render);
    }

    @Test
    public void msgOpenWithoutNativeDataOrAdapterFails() {
        AdData ad = loadedMsgAd(803, "msg_none");
        // Without native data for the id the open is refused; with open type plaque it is refused
        // too, and the callback hears FAIL.
        manager.nativeDataArray.remove(803);
        assertFalse(manager.openAdInternal(ad, null));

        ad.setOpenType("plaque");
        assertFalse(manager.openAdInternal(ad, null));
        assertTrue(events.contains("open 803 FAIL"));
        assertEquals(0, manager.getLayout("msg").getChildCount());
    }

    @Test
    public void aLoadedNativeAdFetchesEachPictureOnceAndCanTravelInAnIntent() throws Exception {
        // two callbacks are registered: the app's and this test's
        UnionTestServer server = new UnionTestServer();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The server serves an 8 by 8 PNG, so the picture fetch gets a real decodable image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        server.bodies.put("/picture.png", png.toByteArray());
        AdData ad = loadedMsgAd(807, "msg_pictures");
        NativeAdData data = (NativeAdData) manager.nativeDataArray.get(807);
        data.mImageList.add(server.url("/picture.png"));
        ad.handleNativeLoaded(data);
        UnionTestServer.await(10, () -> NativeAdRender.getInstance().pictures.containsKey(ad));
        // The short sleep lets any duplicate request arrive before the count is checked to be
        // exactly one.
        Thread.sleep(100);
        assertEquals(1, server.count("/picture.png"));
        server.stop();

        // A Qpay load must leave a listener on the ad, and writing an intent that carries the ad
        // to a Parcel must not throw.
        manager.loadAD(json("id", "809", "agent", "Qpay", "type", "msg", "positionName", "msg", "status", "1"));
        shadowOf(getMainLooper()).idle();
        assertNotNull(manager.getAdParam(809).listener);
        Intent intent = new Intent().putExtra("AD_PARAM", manager.getAdParam(809));
        intent.writeToParcel(Parcel.obtain(), 0);
    }

    @Test
    public void refreshValueAndOpenResult() {
        AdData ad = loadedMsgAd(804, "msg_value");
        // refreshAD marks the ad as rendered.
        manager.refreshAD(json("id", "804"));
        assertTrue(ad.isRendered());
        ad.pauseTime = 1500;
        // getAdValue returns pauseTime for a known id and 0 for an unknown one such as -1.
        assertEquals(1500, manager.getAdValue(804));
        assertEquals(0, manager.getAdValue(-1));
        // openResult with 0 removes the ad's native data.
        manager.openResult(json("id", "804"), 0);
        assertNull(manager.nativeDataArray.get(804));
    }

    @Test
    public void aFullScreenAdHidesTheBannerAndMsgContainersWhileShown() {
        AdData ad = new AdData();
        ad.setData(json("id", "805", "agent", "nowhere", "type", "video", "openType", "video", "positionName", "video", "status", "3"));
        // Showing a full-screen video makes the msg and banner containers invisible until the ad
        // closes.
        ad.reportShow();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.INVISIBLE, manager.getLayout("msg").getVisibility());
        assertEquals(View.INVISIBLE, manager.getLayout("banner").getVisibility());

        ad.close();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, manager.getLayout("msg").getVisibility());
        assertEquals(View.VISIBLE, manager.getLayout("banner").getVisibility());
        assertEquals(AdData.STATUS_CLOSED, ad.getStatus());
    }

    @Test
    public void finishedAdsAreCleanedUpOnlyPastThirtyEntries() {
        // Thirty entries are set up: the target plus ids 901 to 929, even ids closed and odd ones
        // load-failed.
        manager.adParams.clear();
        AdData target = loadedMsgAd(900, "msg_clean");
        manager.nativeDataArray.remove(900);
        for (int id = 901; id < 930; id++) {
            AdData done = new AdData();
            done.setData(json("id", "" + id, "status", "" + (id % 2 == 0 ? AdData.STATUS_CLOSED : AdData.STATUS_LOAD_FAILED)));
            manager.adParams.put(id, done);
        }
        manager.openAdInternal(target, null);
        // At thirty entries opening removes nothing.
        assertEquals(30, manager.adParams.size());

        AdData live = new AdData();
        live.setData(json("id", "930", "status", "" + AdData.STATUS_LOADED));
        manager.adParams.put(930, live);
        manager.openAdInternal(target, null);
        // With the live ad added there are thirty-one, so opening removes the twenty-nine finished
        // ads and keeps the target and the live one.
        assertEquals(2, manager.adParams.size());
        assertSame(live, manager.getAdParam(930));
    }

    @Test
    public void statusesOnlyMoveForwardAndSetDataNeedsAnId() {
        AdData ad = new AdData();
        // setData refuses JSON without an id, text that is not JSON, and an empty object, leaving
        // params null.
        assertFalse(ad.setData("{\"type\":\"video\"}"));
        assertFalse(ad.setData("not json"));
        assertFalse(ad.setData("{}"));
        assertNull(ad.getParams());
        assertTrue(ad.setData(json("id", "806", "status", "1", "type", "video", "agent", "gdt")));
        assertEquals(AdData.STATUS_IDLE, ad.getStatus());

        ad.onLoadSuccess();
        assertEquals(AdData.STATUS_LOADED, ad.getStatus());
        // Once loaded, a late load error and an earlier status do not move the ad back: it stays
        // LOADSUCC with an empty error message.
        ad.setLoadError("late");
        ad.advanceStatus(AdData.AdStatus.LOADDATA);
        assertEquals(AdData.AdStatus.LOADSUCC, ad.status);
        assertEquals("", ad.errorMessage);

        ad.markOpened();
        ad.markShown();
        assertEquals(AdData.STATUS_OPENED, ad.getStatus());
        // Once opened, a late load error keeps the status and creates no fail report.
        ad.onLoadError("1", "late");
        assertEquals(AdData.STATUS_OPENED, ad.getStatus());
        assertNull(ad.getFailReport());
    }
}
