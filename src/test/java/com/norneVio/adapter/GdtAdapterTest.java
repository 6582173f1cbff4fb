package com.norneVio.adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.adsdk.core.render.NativeAdRender;
import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.nat.NativeFullScreenView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ad.gdt.agent.NativeSplashManager;
import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdError;
import ad.kuaishou.model.AdOpenStatus;
import ad.kuaishou.model.AdSdkManager;
import ad.vigame.agent.BaseSingleton;
import app.launch.MainActivity;

// The GDT adapter as the ad engine drives it: AdSdkManager's JSON calls with "agent":"gdt" in the
// launcher, what ADManager's callbacks hear, and the SDK stand-in's placeholders tapped like a user.
@RunWith(RobolectricTestRunner.class)
public class GdtAdapterTest {
    /**
     * Static, so ids keep growing across the tests in one run and an id is never reused by a later
     * test.
     */
    static int nextId = 7000;
    final List<String> events = new ArrayList<>();
    final ADManager.ADParamCallback recorder = new ADManager.ADParamCallback() {
        public void onStatusChanged(AdData ad, int status) { events.add(ad.getId() + ":s" + status); }
        public void onAdClicked(AdData ad) { events.add(ad.getId() + ":click"); }
        public void onAdLoaded(AdData ad) { events.add(ad.getId() + ":native"); }
        public void onOpenResult(AdData ad, AdOpenStatus status, AdError e) {
            // An open result is recorded as its status name, followed by the platform code and
            // message in parentheses when there is an error, e.g. "FAIL(4004 show failed)".
            events.add(ad.getId() + ":" + status + (e == null ? "" : "(" + e.getPlatformCode() + " " + e.getPlatformMsg() + ")"));
        }
    };
    Activity activity;
    AdSdkManager sdk;
    GDTAdapter gdt;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The recorder is added to the ADManager singleton, so tearDown must remove it or later
        // tests would also record into this test's list.
        ADManager.getInstance().addADParamCallback(recorder);
        sdk = AdSdkManager.getInstance();
        gdt = (GDTAdapter) sdk.findAdapterByName("gdt");
    }

    @After
    public void tearDown() {
        ADManager.getInstance().removeADParamCallback(recorder);
    }

    /**
     * Every request names "gdt" as the agent and uses a width of 600 and a height of 0; sid
     * repeats the code, and positionName repeats the type.
     */
    String json(int id, String type, String openType, String code) {
        return "{\"id\":\"" + id + "\",\"agent\":\"gdt\",\"type\":\"" + type + "\",\"openType\":\"" + openType + "\",\"code\":\"" + code
                + "\",\"sid\":\"" + code + "\",\"positionName\":\"" + type + "\",\"status\":\"1\",\"width\":\"600\",\"height\":\"0\",\"x\":\"0\",\"y\":\"0\"}";
    }

    int load(String type, String openType, String code) throws Exception {
        int id = nextId++;
        // A null code becomes "c" plus the id, so each ad gets its own code unless the test shares
        // one on purpose.
        sdk.loadAD(json(id, type, openType, code == null ? "c" + id : code));
        settle(0);
        return id;
    }

    void open(int id) throws Exception {
        AdData ad = sdk.getAdParam(id);
        // Opening sends back the ad's own type, openType and code, so the adapter sees the same
        // request as at load.
        sdk.openAD(json(id, ad.getType(), ad.getOpenType(), ad.getCode()));
        settle(0);
    }

    void close(int id) throws Exception {
        sdk.closeAD("{\"id\":\"" + id + "\"}");
        settle(0);
    }

    /** Runs the main looper ms of clock time on, giving worker threads (pictures) time to answer. */
    void settle(long ms) throws Exception {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
        // The condition never holds, so this always runs ten rounds of idle and a 10 ms sleep,
        // about 100 ms of real time.
        waitFor(10, () -> false);
    }

    void waitFor(int tries, BooleanSupplier done) throws Exception {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final idle runs whatever worker threads posted after the last round.
        shadowOf(getMainLooper()).idle();
    }

    void tap(String tag) throws Exception {
        activity.getWindow().getDecorView().findViewWithTag(tag).performClick();
        settle(0);
    }

    String seen(int id) {
        StringBuilder sb = new StringBuilder();
        for (String e : events) {
            // Keeps only the events of this id, without the prefix; with events 7001:s3, 7002:s3
            // and 7001:click, seen(7001) is "s3 click".
            if (e.startsWith(id + ":")) sb.append(sb.length() > 0 ? " " : "").append(e.substring(e.indexOf(':') + 1));
        }
        return sb.toString();
    }

    /** A full-screen SDK ad: loaded, opened, tapped, played playMs, closed by its close mark. */
    String userCloses(String type, String openType, long playMs) throws Exception {
        int id = load(type, openType, null);
        open(id);
        tap("gdt_ad");
        settle(playMs);
        tap("gdt_close");
        // After the close mark is tapped, the ad's view is gone from the window.
        assertNull(activity.getWindow().getDecorView().findViewWithTag("gdt_ad"));
        return seen(id);
    }

    /** A native ad: loaded (its picture too), opened in openType, closed by the app. */
    int nativeOpened(String type, String openType) throws Exception {
        int id = load(type, openType, null);
        // Opening waits until the native picture is stored for the ad, polling up to 500 rounds.
        waitFor(500, () -> NativeAdRender.getInstance().pictures.containsKey(sdk.getAdParam(id)));
        open(id);
        return id;
    }

    @Test
    public void splashShowsInSplashLayoutUntilDismissed() throws Exception {
        int id = load("splash", "splash", null);
        open(id);
        // While shown, the splash container is attached to a parent.
        assertNotNull(BaseSingleton.getInstance().splashContainer.getParent());
        tap("gdt_ad");
        settle(5000);
        // After 5000 ms, the splash has ended and the container is cleared, before the app calls
        // close.
        assertNull(BaseSingleton.getInstance().splashContainer);
        close(id);
        assertEquals("s3 s5 click s6 SUCCESS s8", seen(id));
    }

    @Test
    public void splashShowErrorsFailTheOpenOtherErrorsTheLoad() throws Exception {
        // A failure queued before the load makes the load itself fail, and only one status is
        // recorded.
        GDTAdSdk.failNext(6000, "no fill");
        int noFill = load("splash", "splash", null);
        assertEquals("s4", seen(noFill));
        for (int code : new int[]{4004, 5012}) {
            int id = load("splash", "splash", null);
            // Failures queued after the load but before the open come back as a FAIL open result
            // with the platform code and message.
            GDTAdSdk.failNext(code, "show failed");
            open(id);
            assertEquals("s3 s5 FAIL(" + code + " show failed)", seen(id));
            assertNull(BaseSingleton.getInstance().splashContainer);
        }
    }

    @Test
    public void plaqueSucceedsWhenTheUserClosesIt() throws Exception {
        assertEquals("s3 s5 click s6 SUCCESS s8", userCloses("plaque", "plaque", 0));
    }

    @Test
    public void natPlaqueShowsFullScreen() throws Exception {
        assertEquals("s3 s5 click s6 SUCCESS s8", userCloses("natPlaque", "plaque", 0));
    }

    @Test
    public void plaqueVideoReloadsAfterClose() throws Exception {
        int id = load("plaqueVideo", "plaque", null);
        // Each ad's interstitial is kept by id, so the test can check the reload replaced only the
        // closed ad's object.
        UnifiedInterstitialAD first = gdt.plaqueVideoHandler.interstitialAds.get(id);
        int newer = load("plaqueVideo", "plaque", null);
        UnifiedInterstitialAD ready = gdt.plaqueVideoHandler.interstitialAds.get(newer);
        open(id);
        tap("gdt_close");
        assertEquals("s3 s5 s6 SUCCESS s8", seen(id));
        assertNotNull(gdt.plaqueVideoHandler.interstitialAds.get(id));
        assertNotSame(first, gdt.plaqueVideoHandler.interstitialAds.get(id));
        assertSame(ready, gdt.plaqueVideoHandler.interstitialAds.get(newer));
    }

    @Test
    public void appClosesShownFullScreenAdsAndVideos() throws Exception {
        for (String type : new String[]{"natPlaque", "plaqueVideo", "video"}) {
            int id = load(type, type.equals("video") ? "video" : "plaque", null);
            open(id);
            close(id);
            assertTrue(type, seen(id).startsWith("s3 s5") && seen(id).endsWith("s8"));
            // a GDT reward video's player closes itself; its close mark is tapped here
            if (type.equals("video")) tap("gdt_close");
            assertNull(type, activity.getWindow().getDecorView().findViewWithTag("gdt_ad"));
        }
    }

    @Test
    public void videoRewardsAfterTheVideoEnds() throws Exception {
        assertEquals("s3 s5 click s6 SUCCESS s8", userCloses("video", "video", 15000));
    }

    @Test
    public void natVideoPlaysAsRewardVideo() throws Exception {
        assertEquals("s3 s5 click s6 SUCCESS s8", userCloses("natVideo", "video", 15000));
    }

    @Test
    public void videoClosedEarlyIsNoSuccess() throws Exception {
        int id = load("video", "video", null);
        open(id);
        tap("gdt_close");
        // Closing the video before 15 000 ms have played ends in FAIL, not SUCCESS, yet the close
        // is still recorded.
        assertEquals("s3 s5 FAIL( Video is not complete or reward) s8", seen(id));
    }

    @Test
    public void sameCodeVideoWaitsUntilTheFirstCloses() throws Exception {
        // Each app start (loadAllAD on awaken) parks a load of the config's video code; those go first.
        settle(0);
        // Clearing the queued requests leaves only this test's two loads competing for the shared
        // code.
        gdt.videoHandler.pendingRequests.clear();
        int first = load("video", "video", "same_code");
        int second = load("video", "video", "same_code");
        // The second load of the same code records nothing while the first is outstanding.
        assertEquals("", seen(second));
        open(first);
        settle(15000);
        tap("gdt_close");
        // Once the first ad closes, the parked second load goes ahead.
        assertEquals("s3", seen(second));
    }

    @Test
    public void bannerBindsIntoBannerLayout() throws Exception {
        int id = load("banner", "banner", null);
        open(id);
        assertEquals(sdk.getLayout("banner"), gdt.bannerPlaqueHandler.bannerViews.get(id).getParent());
        tap("gdt_ad");
        close(id);
        assertNull(activity.getWindow().getDecorView().findViewWithTag("gdt_ad"));
        // For the banner, the click is recorded after SUCCESS, because the banner is tapped only
        // after it opened.
        assertEquals("s3 s5 s6 SUCCESS click s8", seen(id));
    }

    @Test
    public void natBannerRendersTheNativeData() throws Exception {
        int id = nativeOpened("natBanner", "banner");
        assertEquals(sdk.getLayout("banner"), gdt.nativeHandler.adViews.get(id).getParent());
        gdt.nativeHandler.adViews.get(id).performClick();
        close(id);
        // Native ads record their data arriving first, so traces start with "native".
        assertEquals("native s3 s5 s6 SUCCESS click s8", seen(id));
    }

    @Test
    public void yuansShowsInYuansLayout() throws Exception {
        int id = nativeOpened("yuans", "yuans");
        assertEquals(sdk.getLayout("yuans"), gdt.yuansHandler.adViews.get(id).getParent());
        close(id);
        assertEquals("native s3 s5 s6 SUCCESS s8", seen(id));
    }

    @Test
    public void msgRendersInEachOpenType() throws Exception {
        // One native "msg" ad is opened in each of these four open types, all expected to give the
        // same trace.
        for (String openType : new String[]{"msg", "banner", "plaque", "splash"}) {
            int id = nativeOpened("msg", openType);
            close(id);
            assertEquals(openType, "native s3 s5 s6 SUCCESS s8", seen(id));
        }
    }

    @Test
    public void msgSplashTapReachesTheAd() throws Exception {
        int id = nativeOpened("msg", "splash");
        ((NativeFullScreenView) gdt.nativeHandler.adViews.get(id)).bigImage.performClick();
        // The trace has no closing status because the ad is never closed.
        assertEquals("native s3 s5 s6 SUCCESS click", seen(id));
    }

    @Test
    public void openSplashHoldsTheBackKeyWhileShown() throws Exception {
        gdt.openSplash("gdt_splash_01", "gdt", "", "splash");
        settle(0);
        // While the splash is shown, back presses are consumed; once it ends after 5000 ms, they
        // are not.
        assertTrue(gdt.onBackPressed());
        settle(5000);
        assertFalse(gdt.onBackPressed());
        gdt.openSplash("gdt_splash_01", "gdt", "", "natSplash");
        // The native splash view appears asynchronously, so the test polls for it before checking
        // the back key.
        waitFor(500, () -> NativeSplashManager.getInstance().splashView != null);
        assertTrue(gdt.onBackPressed());
        NativeSplashManager.getInstance().splashView.closeImage.performClick();
        // Tapping the close image ends the native splash and releases the back key.
        assertFalse(gdt.onBackPressed());
    }
}
