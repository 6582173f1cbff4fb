/*
 * Robolectric tests check the app-side glue against a launched MainActivity. AdContainerWrap binds
 * and removes ad views in a parent, falling back to the current activity when its container has
 * none. The test for the callback registered at start captures log output through ShadowLog.
 * AdHelper forces statuses, answers whether an ad is cached, maps agents to AdSource values and
 * describes an ad as one line.
 */
package app.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.base.common.ad.container.IAdContainer;
import com.app.base.common.ad.data.model.AdItem;
import com.app.base.common.ad.data.model.AdSource;
import com.app.impl.ad.container.AdStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;
import app.ad.container.AdContainerWrap;
import app.ad.helper.AdHelper;
import app.launch.MainActivity;

import static org.junit.Assert.*;

/** The app-side glue: AdContainerWrap, the AdParamCallback registered at start, AdHelper. */
@RunWith(RobolectricTestRunner.class)
public class AdCoreGlueTest {
    MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * No code or sid is given, so both come out empty in logged and described text.
     */
    static AdData ad(int id, String agent, int status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        params.put("agent", agent);
        params.put("type", "video");
        params.put("positionName", "video");
        params.put("ecpm", "12");
        params.put("status", "" + status);
        return new AdData(params);
    }

    @Test
    public void containerWrapBindsTheAdViewAloneIntoItsParent() {
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(new View(activity));
        // The container gives no activity, so the wrap answers with the launched activity for both
        // getActivity and getAdHost.
        AdContainerWrap wrap = new AdContainerWrap(new IAdContainer() {
            public android.app.Activity getActivity() { return null; }
            public ViewGroup getParent() { return parent; }
        });
        assertSame(activity, wrap.getActivity());
        assertSame(activity, wrap.getAdHost());

        View adView = new View(activity);
        // Binding clears the parent's existing child, so the ad view ends up alone.
        wrap.bindView(adView, "banner");
        assertEquals(1, parent.getChildCount());
        assertSame(adView, parent.getChildAt(0));
        // A null view leaves the bound one in place.
        wrap.bindView(null, "banner");
        assertSame(adView, parent.getChildAt(0));

        // Before any tag is set the wrap matches the empty tag.
        assertTrue(wrap.isTag(""));
        wrap.setTag("home");
        assertTrue(wrap.isTag("home"));
        wrap.removeView(adView, "banner");
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void paramCallbackLogsStatusesWithTheLoadErrorAndOpenResults() {
        AdData ad = ad(870, "gdt", AdData.STATUS_LOADED);
        // Clearing the log first keeps earlier tests' lines out of the captured messages.
        ShadowLog.clear();
        ad.onLoadError("40003", "no fill");
        ad.onOpenFail("5", "no view");
        StringBuilder logs = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdParamCallback")) logs.append(item.msg).append('\n');
        // The failed load line carries the ad description, the status and the platform code and
        // message.
        assertTrue(logs.toString(), logs.toString().contains("onStatusChanged: name:video type:video strategy: source:gdt id:870 ecpm:12 加载失败["
                + AdData.STATUS_LOAD_FAILED + "] [platformCode:40003 platformMSG:no fill]"));
        // The open-fail line includes the error's own description, with empty sid, code and desc.
        assertTrue(logs.toString().contains("onOpenResult: name:video type:video strategy: source:gdt id:870 ecpm:12 error:gdt_video id:870 sid: code: desc: platformCode:5 platformMsg:no view"));
    }

    @Test
    public void helperForcesStatusesFindsCachedAdsAndMapsSources() {
        AdData ad = ad(871, "Headline", AdData.STATUS_IDLE);
        AdSdkManager.getInstance().adParams.put(871, ad);
        assertFalse(AdHelper.instance.hasCachedAd(ad));
        // Forcing LOAD_SUCCESS makes the ad loaded and therefore cached; forcing CLOSE makes it
        // closed and no longer cached.
        AdHelper.instance.forceStatus(ad, AdStatus.LOAD_SUCCESS);
        assertEquals(AdData.STATUS_LOADED, ad.getStatus());
        assertTrue(AdHelper.instance.hasCachedAd(ad));
        AdHelper.instance.forceStatus(ad, AdStatus.SHOW_SUCCESS);
        assertTrue(ad.shown);
        AdHelper.instance.forceStatus(ad, AdStatus.CLOSE);
        assertEquals(AdData.STATUS_CLOSED, ad.getStatus());
        assertFalse(AdHelper.instance.hasCachedAd(ad));

        AdItem item = new AdItem();
        AdHelper.instance.wrapAdItem(ad, item);
        // The agent Headline maps to HEAD_LINE and the ecpm string 12 to the number 12.
        assertEquals(AdSource.HEAD_LINE, item.source);
        assertEquals(12, item.ecpm);
        // An unmapped agent such as Qpay, or a null ad, resets the source to UNKNOWN.
        AdHelper.instance.wrapAdItem(ad(872, "Qpay", 1), item);
        assertEquals(AdSource.UNKNOWN, item.source);
        AdHelper.instance.wrapAdItem(null, item);
        assertEquals(AdSource.UNKNOWN, item.source);
        assertEquals("adParam is null", AdHelper.instance.describeAdParam(null));
        assertEquals("name:video type:video strategy: source:Headline id:871 ecpm:12", AdHelper.instance.describeAdParam(ad));
    }
}
