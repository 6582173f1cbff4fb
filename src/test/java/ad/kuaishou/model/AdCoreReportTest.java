/*
 * Robolectric tests drive AdData's report calls and check which events reach EventReporter by
 * reading its counts map before and after each call. The counts are never reset, so each test
 * compares deltas from the values it records first rather than absolute numbers. Ad instances come
 * from a parameter map with fixed agent, code, type and ecpm, so the expected event names and map
 * keys follow from those values.
 */
package ad.kuaishou.model;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

import app.launch.MainActivity;
import app.stats.event.report.EventReporter;
import sdk.core.base.stats.ad.AdStatTracker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Ad events reach AdReporter, SplashEventReporter, TrackManager, AdEventTracker and AdStatTracker. */
@RunWith(RobolectricTestRunner.class)
public class AdCoreReportTest {
    @Before
    public void setUp() {
        // Starting MainActivity runs the app's start-up before each test.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * An event never reported reads as 0, so the delta checks work on the first run too.
     */
    static int count(String event) {
        Integer count = EventReporter.INSTANCE.counts.get(event);
        return count == null ? 0 : count;
    }

    /**
     * The expected duration key gdt_gdt_video_01_duration joins the agent gdt with gdt_video_01,
     * used here for both code and sid.
     */
    static AdData ad(int id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        params.put("agent", "gdt");
        params.put("code", "gdt_video_01");
        params.put("sid", "gdt_video_01");
        params.put("type", "video");
        params.put("openType", "video");
        params.put("positionName", "video");
        params.put("ecpm", "12");
        params.put("status", "" + AdData.STATUS_LOADED);
        return new AdData(params);
    }

    @Test
    public void splashEventsAreTrackedOnlyForAPlacementOfTheConfig() {
        int loaded = count("dnwx_loaded_ad"), success = count("splash_reportSuccess");
        int selfShow = count("dnwx_self_ad"), show = count("dnwx_ad");
        // Of these two calls, exactly one is counted as a load and as a splash success.
        AdData.reportAdEvent("kuaishou", AdData.AdStatus.DEFAULT, "5000001");
        AdData.reportAdEvent("KuaiShou", AdData.AdStatus.LOADSUCC, "5000001");
        assertEquals(loaded + 1, count("dnwx_loaded_ad"));
        assertEquals(success + 1, count("splash_reportSuccess"));

        AdData.reportAdEvent("kuaishou", AdData.AdStatus.SHOW, "5000001");
        assertEquals(selfShow + 1, count("dnwx_self_ad"));
        assertEquals(show + 1, count("dnwx_ad"));

        // An unknown sid, another agent and a CLOSE event add no further load, so the count stays
        // one above its start.
        AdData.reportAdEvent("kuaishou", AdData.AdStatus.LOADSUCC, "unknown_sid");
        AdData.reportAdEvent("gdt", AdData.AdStatus.LOADSUCC, "5000001");
        AdData.reportAdEvent("kuaishou", AdData.AdStatus.CLOSE, "5000001");
        assertEquals(loaded + 1, count("dnwx_loaded_ad"));
    }

    @Test
    public void trackMapClampsTheLoadDurationAndTakesExtrasLast() {
        AdData ad = ad(860);
        ad.markLoadStart();
        // Seven minutes of idle main looper time is 420000 ms, which the track map clamps to
        // 300000 in both duration keys.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(7));
        ad.advanceStatus(AdData.AdStatus.LOADSUCC);
        HashMap<String, String> map = ad.toTrackMap();
        assertEquals("300000", map.get("gdt_gdt_video_01_duration"));
        assertEquals("300000", map.get("ad_load_duration"));
        // The status is sent as the ordinal of LOADSUCC, not as its name.
        assertEquals("" + AdData.AdStatus.LOADSUCC.ordinal(), map.get("ad_status"));
        assertEquals("12", map.get("ecpm"));

        // Extras are merged after the ad's own values, so an extra ecpm of 30 replaces 12 and new
        // keys such as ad_pos are added.
        ad.extras = new HashMap<>();
        ad.extras.put("ecpm", "30");
        ad.extras.put("ad_pos", "video_2");
        assertEquals("30", ad.toTrackMap().get("ecpm"));
        assertEquals("video_2", ad.toTrackMap().get("ad_pos"));
    }

    @Test
    public void clicksShowsAndOpensAreCountedOnceEach() {
        AdData ad = ad(861);
        int click = count("ad_click:video"), repeated = count("ad_repeated_clicks:video");
        int tracked = count("click:video"), shown = count("ad_show:video"), showTracked = count("show:video");
        // Three clicks give one first-click event, one repeated-click event and a track event for
        // each of the three.
        ad.onClicked();
        ad.onClicked();
        ad.onClicked();
        assertEquals(click + 1, count("ad_click:video"));
        assertEquals(repeated + 1, count("ad_repeated_clicks:video"));
        assertEquals(tracked + 3, count("click:video"));
        assertEquals(AdData.AdStatus.CLICKED, ad.status);

        // A second reportShow adds nothing to either show count.
        ad.reportShow();
        ad.reportShow();
        assertEquals(shown + 1, count("ad_show:video"));
        assertEquals(showTracked + 1, count("show:video"));

        AdStatTracker.rewarded = false;
        // Before the open succeeds, a reward sets the tracker's flag; the same call after the open
        // leaves it false.
        ad.onReward();
        assertTrue(AdStatTracker.rewarded);

        int opened = count("open_success:video"), videoOpened = count("video_opened");
        // A second open success adds no open event.
        ad.onOpenSuccess();
        ad.onOpenSuccess();
        assertEquals(opened + 1, count("open_success:video"));
        assertEquals(videoOpened + 1, count("video_opened"));
        assertEquals(AdData.STATUS_OPENED, ad.getStatus());

        AdStatTracker.rewarded = false;
        ad.onReward();
        assertFalse(AdStatTracker.rewarded);
        int closed = count("close:video");
        ad.close();
        assertEquals(AdData.STATUS_CLOSED, ad.getStatus());
        assertEquals(closed + 1, count("close:video"));
    }
}
