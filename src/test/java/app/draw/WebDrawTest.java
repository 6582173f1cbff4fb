package app.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.brilavan.ad.common.BaseAdapter;
import com.brilavan.core.kinetic.jni.ADNative;
import com.libVigame.draw.WbLuckyDrawWeb;
import com.libVigame.draw.WbWebDraw;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;
import ad.kuaishou.model.AdSourceParam;
import ad.kuaishou.model.AdViewHost;
import ad.sdk.base.util.tools.AdTaskRunner;
import app.stats.event.report.EventReporter;
import sdk.core.common.utils.view.DensityUtils;

@RunWith(RobolectricTestRunner.class)
public class WebDrawTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A network that fills each load and opens and closes as asked, keeping the ad it opened. */
    public static class DrawTestAdapter extends BaseAdapter {
        /**
         * Holds the last ad passed to openAD, so the test can read the position and size the page
         * computed for it.
         */
        public AdData opened;

        public String getName() { return "drawtest"; }
        public void checkAD(AdData adData) { }
        /**
         * Reports success at once, so the position becomes ready with no network.
         */
        public void loadAD(AdData adData) { adData.onLoadSuccess(); }
        public void openAD(AdData adData, AdViewHost host) { opened = adData; adData.onOpenSuccess(); }
        public void closeAD(AdData adData) { adData.close(); }
        public void loadAdSource(AdSourceParam param) { }
    }

    // WebDrawActivity leaves its config callback on the engine: every later app start would preload all positions
    @After
    public void tearDown() {
        ADNative.setConfigCallback(null);
    }

    /**
     * Each round submits an empty task to the worker and waits for it, then runs what was posted
     * to the main looper. Three rounds let work that hops between the worker and the main thread
     * finish.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            AdTaskRunner.worker.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pageOpensAdAtClampedPositionClosesItReportsAndExits() throws Exception {
        DrawTestAdapter adapter = new DrawTestAdapter();
        // Index 0 puts this adapter ahead of any adapters already registered.
        AdSdkManager.getInstance().adapters.add(0, adapter);
        // The source's agent is drawtest, which matches getName, so this position loads through
        // the test adapter.
        ADNative.positions.put("draw_video", new JSONObject("{\"name\":\"draw_video\",\"sources\":[{\"agent\":\"drawtest\",\"type\":\"video\",\"code\":\"d1\",\"sid\":\"d1\",\"openType\":\"video\"}]}"));
        String url = "file://" + tmp.newFile("draw.html").getPath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebDrawActivity.class)
                .setData(Uri.parse("wbdraw://draw?openUrl=" + Uri.encode(url)));
        WebDrawActivity activity = Robolectric.buildActivity(WebDrawActivity.class, intent).setup().get();
        settle();

        // The page's WebView belongs to the WbLuckyDrawWeb instance for drawUrl, and it must have
        // loaded exactly the openUrl file.
        WebView webView = WbLuckyDrawWeb.getInstance(activity, WbLuckyDrawWeb.drawUrl).getWebDraw().webView;
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        WbWebDraw page = (WbWebDraw) shadowOf(webView).getJavascriptInterface("WbWebDraw");
        // The adapter's load ran during settle, so the position is already ready.
        assertTrue(page.isAdReady("draw_video"));

        // y = 2 * 100 + 200 passes the screen's width, bottom + 40dp + 200 its height: both are cut back
        page.openAdAt("draw_video", 100, 300, 200, 200);
        // The ad is placed 40dp below the given y. Width becomes screen width minus 200 and height
        // becomes screen height minus that bottom, while x stays 100.
        int bottom = 300 + DensityUtils.dip2px(activity, 40);
        assertEquals("" + (activity.screenWidth - 200), adapter.opened.getParam("width"));
        assertEquals("" + (activity.screenHeight - bottom), adapter.opened.getParam("height"));
        assertEquals("100", adapter.opened.getParam("x"));
        assertEquals("" + bottom, adapter.opened.getParam("y"));
        assertTrue(ADNative.isAdOpen("draw_video"));

        page.closeAd("draw_video");
        settle();
        assertFalse(ADNative.isAdOpen("draw_video"));

        // The reporter's counts persist across tests and may have no entry yet, so the check
        // compares with the earlier value plus one.
        Integer before = EventReporter.INSTANCE.counts.get("draw_prize");
        page.onEvent("draw_prize", "{\"prize\":\"coin\"}");
        assertEquals((before == null ? 0 : before) + 1, (int) EventReporter.INSTANCE.counts.get("draw_prize"));

        page.onExit();
        assertTrue(activity.isFinishing());
    }
}
