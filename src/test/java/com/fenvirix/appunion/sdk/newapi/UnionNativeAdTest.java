/*
 * Exercises NativeData against a local UnionTestServer, so every report, click, track, download
 * and video fetch lands as a counted request. Each test builds an ad whose URLs point at that
 * server, then binds it into a group shown in a Robolectric activity, clicks it, and reads the
 * next started activity or the callbacks appended to calls. Network work runs on other threads, so
 * the tests poll with UnionTestServer.await while running the main looper. The video tests swap in
 * ShadowMediaPlayer behaviour and watch java.util.Timer threads to check that the position polling
 * ends.
 */
package com.fenvirix.appunion.sdk.newapi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.FrameLayout;

import com.fenvirix.appunion.sdk.newapi.icon.IconDrawActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import adsdk.ad.media.video.listener.VideoPlayerListener;

import ext.web.page.WebPageActivity;
import union.ad.sdk.core.ContentHolder;
import union.ad.sdk.core.net.AdListeners;
import union.ad.sdk.core.net.HttpReporter;

/** The union native ad's bindAdView, click actions, APK download and video. */
// The WeChat SDK's classes carry no stack map frames: instrumenting them has them computed for the JVM
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class UnionNativeAdTest {
    Application app;
    Activity activity;
    UnionTestServer server;
    /**
     * Callbacks from each listener are appended here in order, so a test can assert both which
     * callbacks fired and their order.
     */
    final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test gets its own server on a free port, and tearDown stops it.
        server = new UnionTestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The target is read according to actionType: a page URL, a package name, a market package or
     * a deep link, depending on the type the tests pass.
     */
    NativeData ad(int actionType, String target) {
        NativeData data = new NativeData(app);
        data.setAdId("a1");
        data.setAdType("msg");
        data.setUrls(Collections.singletonList(server.url("/img.png")));
        data.setReportUrl(server.url("/show"));
        data.setBaseUrl(server.url("/click"));
        data.setTrackUrl(server.url("/track"));
        data.setActionType(actionType);
        data.setTargetUrl(target);
        return data;
    }

    /** Binds the ad to a group shown in the activity, as the renderers do. */
    FrameLayout bind(NativeData data) {
        FrameLayout group = new FrameLayout(activity);
        data.bindAdView(group, new AdListeners.AdInteractionListener() {
            public void onShow() { calls.add("show"); }
            public void onClick() { calls.add("click"); }
        });
        // The group is attached to the window before the looper runs, so the view-attach path that
        // reports the show has a window to attach to.
        activity.setContentView(group);
        shadowOf(getMainLooper()).idle();
        return group;
    }

    Intent clicked(NativeData data) {
        bind(data).performClick();
        shadowOf(getMainLooper()).idle();
        // Returns null when the click started no activity, which the mini-program case relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void bindAdViewReportsOneShowAndOneClick() throws Exception {
        FrameLayout group = bind(ad(0, null));
        // Detaching and reattaching the group must not produce a second show report.
        activity.setContentView(new FrameLayout(activity));
        activity.setContentView(group);
        group.performClick();
        group.performClick();
        // Waiting for this last report to reach the server gives the earlier show, click and track
        // reports time to arrive before they are counted.
        HttpReporter.getInstance().report(app, server.url("/end"), null);
        UnionTestServer.await(0, () -> server.count("/end") == 1);
        // Both clicks reach the listener, but the server sees only one click and one track
        // request.
        assertEquals(List.of("show", "click", "click"), calls);
        assertEquals(1, server.count("/show"));
        assertEquals(1, server.count("/click"));
        assertEquals(1, server.count("/track"));
        // The show report's query ends with the image URL encoded as UTF-8 form data, e.g. a
        // source value starting http%3A%2F%2Flocalhost%3A.
        assertTrue(server.requests.get(0).endsWith("&source=" + URLEncoder.encode(server.url("/img.png"), "UTF-8")));
    }

    @Test
    public void eachActionTypeStartsWhatItNames() throws Exception {
        // Action 2 opens the target in WebPageActivity.
        Intent page = clicked(ad(2, server.url("/landing")));
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        Activity pageActivity = Robolectric.buildActivity(WebPageActivity.class, page).setup().get();
        // The page's content view is reached through the static ContentHolder.content and must sit
        // directly inside the activity's android.R.id.content.
        FrameLayout content = (FrameLayout) ContentHolder.content;
        assertEquals(pageActivity.getWindow().getDecorView().findViewById(android.R.id.content), content.getParent());
        // The view at index 1 is clicked, which must finish the page activity.
        content.getChildAt(1).performClick();
        assertTrue(pageActivity.isFinishing());

        // Action 4 turns a package name into a market details link.
        assertEquals("market://details?id=com.example.game", clicked(ad(4, "com.example.game")).getDataString());

        ComponentName launcher = new ComponentName("com.example.app", "com.example.app.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Action 5 launches the named package, so the package manager is first given an activity
        // that answers MAIN/LAUNCHER for that package.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        assertEquals("com.example.app", clicked(ad(5, "com.example.app")).getPackage());

        // Action 6 passes the target to the intent as its data URI, unchanged.
        assertEquals(Uri.parse("game://open/1"), clicked(ad(6, "game://open/1")).getData());

        NativeData draw = ad(7, server.url("/draw"));
        Intent drawPage = clicked(draw);
        assertEquals(IconDrawActivity.class.getName(), drawPage.getComponent().getClassName());
        assertEquals(server.url("/draw"), drawPage.getStringExtra("openUrl"));
        // Action 7 gives IconDrawActivity the URL and the container's hash code as strings.
        assertEquals(String.valueOf(draw.container.hashCode()), drawPage.getStringExtra("hashCode"));

        NativeData market = ad(8, server.url("/landing"));
        // For action 8, the app id maps a market package to a game package, and the click goes to
        // that market with a details link; without an app id, the same action falls back to the
        // web page.
        market.setAppId("{'com.vendor.market':'com.example.game'}");
        Intent marketIntent = clicked(market);
        assertEquals("com.vendor.market", marketIntent.getPackage());
        assertEquals("market://details?id=com.example.game", marketIntent.getDataString());
        assertEquals(WebPageActivity.class.getName(), clicked(ad(8, server.url("/landing"))).getComponent().getClassName());

        NativeData mini = ad(3, "gh_mini");
        mini.setAppId("wx_app");
        // Action 3 starts no activity; the WeChat request fails under the test runtime, which
        // shows up only as the logged message.
        assertNull(clicked(mini));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("sendReq failed")));
    }

    @Test
    public void apkDownloadReportsProgressSuccessAndInstall() throws Exception {
        // A 300 000-byte body is large enough for the download to report many progress steps.
        server.bodies.put("/app.apk", new byte[300_000]);
        NativeData data = ad(1, "com.example.newapp");
        data.setDownloadKey(server.url("/app.apk"));
        data.setDownloadListener(new AdListeners.DownloadListener() {
            public void onDownloadStart() { calls.add("start"); }
            public void onProgress(int percent) { calls.add("progress " + percent); }
            public void onDownloadFinished() { calls.add("finished"); }
            public void onInstalled(String packageName) { calls.add("installed " + packageName); }
            public void onDownloadFailed(String msg) { calls.add("failed"); }
        });
        clicked(data);
        UnionTestServer.await(0, () -> calls.contains("finished"));
        // start must come before progress 100, and progress 100 before finished.
        assertTrue(calls.indexOf("start") < calls.indexOf("progress 100") && calls.indexOf("progress 100") < calls.indexOf("finished"));
        Intent install = shadowOf(app).getNextStartedActivity();
        // each percent and the finish once
        assertEquals(calls.toString(), new HashSet<>(calls).size(), calls.size());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Installing is simulated with a PACKAGE_ADDED broadcast whose package: URI names the
        // downloaded package.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.newapp")));
        shadowOf(getMainLooper()).idle();
        assertTrue(calls.contains("installed com.example.newapp"));

        NativeData broken = ad(1, "com.example.other");
        broken.setDownloadKey(server.url("/missing.apk"));
        // The same listener is reused, so its failure lands in the same calls list; the server
        // answers /missing paths with 404.
        broken.setDownloadListener(data.downloadListener);
        clicked(broken);
        UnionTestServer.await(0, () -> calls.contains("failed"));
    }

    @Test
    public void loadVideoDownloadsPreparesAndPlays() throws Exception {
        server.bodies.put("/clip.mp4", new byte[50_000]);
        // The shadow player reports a 5000 ms duration and prepares without delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        NativeData data = ad(2, null);
        data.setVideoUrl(server.url("/clip.mp4"));
        data.setVideoListener(new AdListeners.VideoListener() {
            public void onVideoPrepared() { calls.add("prepared"); }
            public void onVideoLoadFailed(String msg) { calls.add("failed"); }
            public void onVideoError(String msg) { calls.add("error"); }
            public void onVideoPlayStart() { calls.add("start"); }
            public void onVideoPause() { calls.add("pause"); }
            public void onVideoComplete() { calls.add("complete"); }
        });
        data.loadVideo();
        // Step 0 only runs due main-looper tasks while the download and prepare happen on other
        // threads.
        UnionTestServer.await(0, () -> calls.contains("prepared"));
        activity.setContentView(data.getMediaView());
        // Each turn advances the clock 10 ms, so the 1000 turns cover up to 10 000 ms, more than
        // the 5000 ms clip.
        UnionTestServer.await(10, () -> calls.contains("complete"));
        // start() is tried on attach and on becoming visible: each try reports its start
        assertEquals("prepared", calls.get(0));
        assertTrue(calls.toString(), calls.contains("start"));
        data.release();
        // After release, the ad no longer hands out a media view.
        assertNull(data.getMediaView());
    }

    /** A video view shown in the activity, its player preparing for prepareDelay ms; players fail as a device's do. */
    IJKVideoView video(int prepareDelay) {
        // The given delay is how long, on the looper clock, prepare takes to finish.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, prepareDelay));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        IJKVideoView view = new IJKVideoView(activity);
        view.prepare("/data/clip.mp4", new VideoPlayerListener() {
            public void onVideoStart() { calls.add("start"); }
            public void onVideoPrepared() { calls.add("prepared"); }
            public void onVideoError(String msg) { calls.add("error"); }
            public void onVideoPause() { calls.add("pause"); }
            public void onVideoComplete() { calls.add("complete"); }
        }, "msg");
        activity.setContentView(view);
        return view;
    }

    static Set<Thread> timers() {
        // java.util.Timer names its threads "Timer-" followed by a number, so this collects the
        // live timer threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    /** Waits for the Timer threads started since before to end; fails if one lives on. */
    static void timersEnded(Set<Thread> before) throws InterruptedException {
        // Only timers started after the snapshot are joined, each for up to 1000 ms.
        for (Thread timer : timers()) if (!before.contains(timer)) timer.join(1000);
        assertTrue(before.containsAll(timers()));
    }

    @Test
    public void videoShownWhilePreparingPlaysOncePreparedAndAgainAfterStop() {
        IJKVideoView view = video(500);
        // The view is attached while preparing; once the 500 ms pass, it plays without any start
        // call, and only "prepared" is reported.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("prepared"), calls);
        assertTrue(view.isPlaying());
        view.stop();
        // stop followed by start must prepare again and play after another 500 ms, while keeping
        // the texture listener in place.
        view.start();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(view.isPlaying());
        assertNotNull(view.textureView.getSurfaceTextureListener());
        view.stop();
    }

    @Test
    public void pauseAndStopEndThePollingWithoutRestartOrCrash() throws Exception {
        // The timer snapshot is taken before the view exists, so its polling timer counts as new.
        Set<Thread> before = timers();
        IJKVideoView view = video(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // The start is reported from the polling, so the clock is advanced 10 ms per turn until it
        // appears.
        UnionTestServer.await(10, () -> calls.contains("start"));
        view.pause();
        timersEnded(before);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        // After pause, 1500 ms of clock time must pass with no "action_restart" broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().noneMatch(i -> "action_restart".equals(i.getAction())));

        // stop() while a tick, its position unchanged, is between reading the player and asking it again
        view.start();
        // Setting lastPosition to the current progress makes the next tick see the position as
        // unchanged.
        view.lastPosition = view.getCurrentProgress();
        CountDownLatch held = new CountDownLatch(1), stopped = new CountDownLatch(1);
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        PrintStream log = ShadowLog.stream;
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown on the timer thread are collected here instead of being lost, so the
        // test can assert that none occurred.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        ShadowLog.stream = new PrintStream(new OutputStream() {
            public void write(int b) { }
            public void write(byte[] b, int off, int len) {
                // When a timer thread logs its "currentPosition:" line, the write holds that
                // thread up to 200 ms, so stop runs between the tick's two player reads.
                if (Thread.currentThread().getName().startsWith("Timer-") && new String(b, off, len).contains("currentPosition:") && held.getCount() > 0) {
                    held.countDown();
                    try { stopped.await(200, TimeUnit.MILLISECONDS); } catch (InterruptedException e) { }
                }
            }
        });
        try {
            assertTrue(held.await(5, TimeUnit.SECONDS));
            // stop runs while the tick is held; releasing it next lets the tick go on against a
            // stopped player.
            view.stop();
            stopped.countDown();
            timersEnded(before);
        } finally {
            // The log stream and the crash handler are restored even when an assertion fails,
            // since both are global.
            ShadowLog.stream = log;
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(List.of(), crashes);
    }
}
