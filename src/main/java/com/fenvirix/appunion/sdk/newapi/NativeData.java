/*
 * Holds one native ad's content and runs its lifecycle. Setters fill the fields, loadVideo
 * downloads the video and prepares it in a MediaView, and bindAdView attaches a container and
 * wires exposure reporting, download progress and the click listener. A click goes through
 * handleClick, which reports the click once and then dispatches on actionType to a web page, mini
 * program, app market, app launch, APK download, deep link or lucky draw page. videoPrepared and
 * pendingErrorMsg let a video listener attached late still receive the outcome, while showPending,
 * clickPending and downloadCount keep exposure, click reporting and download starts from
 * repeating. release destroys the media view, detaches the download callback and clears
 * references.
 */
package com.fenvirix.appunion.sdk.newapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.libVigame.draw.WbLuckyDrawWeb;
import com.fenvirix.appunion.sdk.newapi.icon.IconDrawActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brilavan.core.kinetic.common.param.Utils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import union.ad.sdk.core.AppChecker;
import union.ad.sdk.core.ContentHolder;
import union.ad.sdk.core.StringEncoder;
import union.ad.sdk.core.net.AdListeners;
import union.ad.sdk.core.net.DownloadManager;
import union.ad.sdk.core.net.HttpReporter;

import org.json.JSONObject;

import ext.web.page.WebPageActivity;

import adsdk.ad.media.video.listener.VideoPlayerListener;

public class NativeData implements Serializable {

    /**
     * Used for reporting, building views and starting activities; each activity launch adds
     * FLAG_ACTIVITY_NEW_TASK when this is not an Activity.
     */
    public Context context;
    /**
     * Its meaning depends on actionType: a web URL for 2, the mini program's original id for 3,
     * the market id for 4, a package name for 5 and the install check of 1, a deep link for 6, the
     * draw page URL for 7 and the landing page for 8.
     */
    public String targetUrl;
    public String adId;
    public String adType;
    public String title;
    public String desc;
    public String imageUrl;
    public Bitmap icon;
    public String packageName;
    /**
     * Base of the click report URL built by buildClickUrl.
     */
    public String baseUrl;
    public String videoUrl;
    /**
     * Base of the exposure report URL built by buildShowUrl.
     */
    public String reportUrl;
    /**
     * The first element is the preferred source value in both report URLs; buildShowUrl and
     * buildClickUrl read index 0.
     */
    public List<String> urls;
    /**
     * Extra tracking URL, hit only on the first click together with the click report.
     */
    public String trackUrl;
    /**
     * For action 3 the app id given to createWXAPI; for 4 the package of the market app that must
     * handle the intent; for 8 a JSON object mapping market package names to market ids; for 6 the
     * page shown when the deep link cannot start.
     */
    public String appId;
    public String fallbackUrl;
    public String buttonText;
    /**
     * Selects what handleClick does; values with no matching case only notify and report.
     */
    public int actionType;
    public AdListeners.VideoListener videoListener;
    public AdListeners.AdInteractionListener adListener;
    public AdListeners.DownloadListener downloadListener;
    public MediaView mediaView;
    /**
     * Set when the APK download succeeds, so release can remove it from DownloadManager under
     * downloadKey.
     */
    public DownloadManager.DownloadCallback downloadCallback;
    /**
     * Key of the APK download in DownloadManager: handleClick downloads it, bindAdView listens to
     * its progress and release removes its callback.
     */
    public String downloadKey;

    /**
     * The page created by the latest showWebPage call.
     */
    public WebView webView;
    public String logTag = "VigameNativeAd";

    // 视频预加载状态
    public boolean videoPrepared = false;
    /**
     * Video download failure kept so setVideoListener can deliver it to a listener attached after
     * the failure.
     */
    public String pendingErrorMsg = null;

    // 防重复触发标记
    public boolean showPending = true;
    /**
     * Counts clicks of action 1 while the app is not installed; only the click that makes it 1
     * starts a download, later ones show a toast. Success, failure and uninstall reset it to 0.
     * Example: two clicks during a download give 2 and one toast; after success it is 0, so the
     * next click downloads again.
     */
    public int downloadCount = 0;
    /**
     * True until the first click; the click URL and track URL are reported at most once per
     * instance.
     */
    public boolean clickPending = true;

    /**
     * Set by bindAdView; hosts the web page for video ad types, and its hashCode is passed to the
     * draw activity.
     */
    public ViewGroup container;

    public NativeData(Context context) {
        this.context = context;
    }

    public final void reset() {
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * Setting the lucky draw action (7) runs reset before the value is stored.
     */
    public void setActionType(int actionType) {
        if (actionType == 7) {
            reset();
        }
        this.actionType = actionType;
    }

    /**
     * Replays state that arrived before the listener: onVideoPrepared if the video is already
     * prepared, then onVideoLoadFailed if a download failure was stored. The argument must not be
     * null when either of these applies, since it is called directly.
     */
    public void setVideoListener(AdListeners.VideoListener eventListener) {
        this.videoListener = eventListener;
        if (videoPrepared) {
            videoListener.onVideoPrepared();
        }
        if (this.pendingErrorMsg != null) {
            this.videoListener.onVideoLoadFailed(this.pendingErrorMsg);
        }
    }

    public void setDownloadListener(AdListeners.DownloadListener eventListener) {
        this.downloadListener = eventListener;
    }

    /**
     * Destroys the player first, then detaches the APK download callback; the detach needs
     * downloadKey, so it must run before the field is cleared below. Flags and context are left as
     * they are.
     */
    public void release() {
        if (mediaView != null) {
            mediaView.destroy();
            mediaView = null;
        }
        if (downloadCallback != null) {
            DownloadManager.getInstance().removeCallback(downloadKey, downloadCallback);
        }

        title = null;
        imageUrl = null;
        fallbackUrl = null;
        icon = null;
        buttonText = null;
        urls = null;
        packageName = null;
        videoUrl = null;
        videoListener = null;
        mediaView = null;
        downloadKey = null;
        targetUrl = null;
        webView = null;
        downloadListener = null;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    // 绑定点击事件
    public final void bindClickListener(final ViewGroup pRootView) {
        // The whole root view is the click target; every click goes through handleClick, which
        // decides what is reported and where the user goes.
        pRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
    }

    // 上报曝光
    public void reportShow() {
        // The exposure URL comes from buildShowUrl; the outcome is only logged and nothing is
        // retried.
        HttpReporter.getInstance().report(context, buildShowUrl(), new HttpReporter.Callback() {
            @Override
            public void onFailure(String pMsg) {
                Log.i(logTag, "report show failed," + pMsg);
            }

            @Override
            public void onSuccess(String pData) {
                Log.i(logTag, "Report show success,data:" + pData);
            }
        });
    }

    // 上报跟踪地址
    public void reportTrack(String pUrl) {
        // A null or empty URL is skipped without reporting.
        if (!TextUtils.isEmpty(pUrl)) {
            Log.e(logTag, "url:" + pUrl);
            HttpReporter.getInstance().report(context, pUrl, new HttpReporter.Callback() {
                @Override
                public void onFailure(String pMsg) {
                    Log.i(logTag, "report track failed," + pMsg);
                }

                @Override
                public void onSuccess(String pData) {
                    Log.i(logTag, "Report track success,data:" + pData);
                }
            });
        }
    }

    // 加载视频
    public void loadVideo() {
        // Without a URL the failure is reported at once and no MediaView is created.
        if (TextUtils.isEmpty(videoUrl)) {
            if (videoListener != null) {
                videoListener.onVideoLoadFailed("视频下载地址为空");
            }
            return;
        }

        // Created before the download starts so onSuccess can prepare it; if release nulls it
        // first, the downloaded file is never prepared.
        mediaView = new MediaView(context);
        DownloadManager.getInstance().download(context, videoUrl, 0, new DownloadManager.DownloadCallback() {
            @Override
            public void onProgress(int pPercent) {

            }

            @Override
            public void onFailed(String pMsg) {
                // Stored even when no listener is set yet, so setVideoListener can replay it.
                pendingErrorMsg = pMsg;
                if (videoListener != null) {
                    videoListener.onVideoLoadFailed(pMsg);
                }
            }

            @Override
            public void onSuccess(String pFilePath, DownloadManager.DownloadCallback pCallback) {
                Log.i(logTag, "Video download finish");

                if (mediaView != null) {
                    // The player gets the local file path and adType; this listener maps player
                    // events onto the ad's video listener.
                    mediaView.prepare(pFilePath, new VideoPlayerListener() {
                        @Override
                        public void onVideoError(String pMsg) {
                            // The player is destroyed in every case. An error before preparation
                            // counts as a load failure: the cached file is deleted and the
                            // callback removed, so the next loadVideo downloads again. An error
                            // after preparation is a play error. Both branches run only when a
                            // video listener is set.
                            if (mediaView != null) {
                                mediaView.destroy();
                            }
                            if (videoListener != null) {
                                if (videoPrepared) {
                                    videoListener.onVideoError(pMsg);
                                    Log.i(logTag, "Video play error,errorMsg:" + pMsg);
                                } else {
                                    videoListener.onVideoLoadFailed(pMsg);
                                    DownloadManager.getInstance().deleteCache(videoUrl);
                                    DownloadManager.getInstance().removeCallback(videoUrl, pCallback);
                                    Log.i(logTag, "Video prepare failed,errorMsg:" + pMsg);
                                }
                            }
                        }

                        @Override
                        public void onVideoPrepared() {
                            // The flag is set before notifying, so a listener attached later still
                            // gets onVideoPrepared through setVideoListener.
                            videoPrepared = true;
                            Log.i(logTag, "Video prepared");
                            if (videoListener != null) {
                                videoListener.onVideoPrepared();
                            }
                        }

                        @Override
                        public void onVideoStart() {
                            if (videoListener != null) {
                                videoListener.onVideoPlayStart();
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            if (videoListener != null) {
                                videoListener.onVideoPause();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (videoListener != null) {
                                videoListener.onVideoComplete();
                            }

                            // For ad types other than plaqueVideo and video, playback restarts
                            // when it ends, so the video loops; those two types play once. adType
                            // must be non-null here.
                            if (!adType.equals("plaqueVideo")
                                    && !adType.equals("video")) {
                                if (mediaView != null) {
                                    mediaView.startVideo();
                                }
                            }
                        }
                    }, adType);
                }
            }
        });
    }

    // 绑定广告视图
    public void bindAdView(final ViewGroup group, AdListeners.AdInteractionListener adListener) {
        // handleClick, showWebPage and openLuckyDraw later use the stored container and listener.
        this.container = group;
        this.adListener = adListener;
        // Exposure fires on attach only if the group is shown and not yet reported, and
        // showPending then blocks repeats on later attaches. If the group is hidden when attached,
        // this listener reports nothing until a later attach. adListener must be non-null when a
        // visible group attaches.
        group.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (group.isShown() && showPending) {
                    NativeData.this.adListener.onShow();
                    showPending = false;
                    reportShow();
                } else {
                    Log.i(logTag, "rootView is not visible");
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });

        // Progress of the download under downloadKey; 100 is turned into a finish event instead of
        // a progress event. Example: 99 gives onProgress(99); 100 sets the button text and calls
        // onDownloadFinished.
        DownloadManager.getInstance().addProgressListener(downloadKey, new DownloadManager.ProgressListener() {
            @Override
            public void onProgress(int pCurrentPercent) {
                if (downloadListener != null) {
                    if (pCurrentPercent == 100) {
                        setButtonText("点击安装");
                        downloadListener.onDownloadFinished();
                    } else {
                        downloadListener.onProgress(pCurrentPercent);
                    }
                }
            }
        });

        // The click listener is attached in a posted runnable on the group's message queue, not
        // during this call.
        group.post(new Runnable() {
            @Override
            public void run() {
                bindClickListener(group);
            }
        });
    }

    // 执行点击事件
    public final void handleClick() {
        // The listener's onClick runs on every click; the reports below run only on the first.
        if (adListener != null) {
            adListener.onClick();
        }
        if (clickPending) {
            clickPending = false;
            HttpReporter.getInstance().report(context, buildClickUrl(), new HttpReporter.Callback() {
                @Override
                public void onFailure(String pMsg) {
                    Log.i(logTag, "Report click fail,errorMsg=" + pMsg);
                }

                @Override
                public void onSuccess(String pData) {
                    Log.i(logTag, "Report click success,data:" + pData);
                }
            });
            reportTrack(trackUrl);
        }
        switch (actionType) {
            case 2:
                showWebPage(targetUrl);
                break;
            case 3:
                launchMiniProgram(appId, targetUrl);
                break;
            case 4:
                openMarket(targetUrl, appId, false);
                break;
            case 5:
                openApp(targetUrl);
                break;
            case 1:
                // The install check uses targetUrl; if the app is installed, packageName is
                // opened, and the download callbacks may have updated it.
                if (!AppChecker.isInstalled(context, targetUrl)) {
                    if (++downloadCount == 1) {
                        if (downloadListener != null) {
                            downloadListener.onDownloadStart();
                        }
                        DownloadManager.getInstance().download(context, downloadKey,
                                1, new DownloadManager.ApkDownloadCallback() {
                                    @Override
                                    public void onProgress(int pCurrentPercent) {
                                        if (downloadListener != null) {
                                            downloadListener.onProgress(pCurrentPercent);
                                        }
                                    }

                                    @Override
                                    public void onInstalled(String pPackageName) {
                                        // A non-empty package name from the install event replaces
                                        // packageName, so later clicks open the installed app; an
                                        // empty one keeps the old value.
                                        if (!TextUtils.isEmpty(pPackageName)) {
                                            setPackageName(pPackageName);
                                        }
                                        if (downloadListener != null) {
                                            downloadListener.onInstalled(pPackageName);
                                        }
                                    }

                                    @Override
                                    public void onUninstalled(String pPackageName) {
                                        if (!TextUtils.isEmpty(pPackageName)) {
                                            setPackageName(pPackageName);
                                        }
                                        // Reset so a later click can start the download again.
                                        downloadCount = 0;
                                        if (downloadListener != null) {
                                            downloadListener.onDownloadFailed("App uninstalled");
                                        }
                                    }

                                    @Override
                                    public void onSuccess(String pFilePath, DownloadManager.DownloadCallback pCallback) {
                                        // The callback is kept so release can remove it.
                                        downloadCount = 0;
                                        downloadCallback = pCallback;
                                        if (downloadListener != null) {
                                            downloadListener.onDownloadFinished();
                                        }
                                    }

                                    @Override
                                    public void onFailed(String pMsg) {
                                        if (downloadListener != null) {
                                            downloadListener.onDownloadFailed(pMsg);
                                        }
                                        downloadCount = 0; // reset on failure
                                    }
                                });
                    } else {
                        // Shown for every click after the first while a download is still counted
                        // as running.
                        Toast.makeText(context, "下载中", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    openApp(packageName);
                }
                break;
            case 8:
                jumpToMarket(targetUrl, appId);
                break;
            case 6:
                openDeepLink();
                break;
            case 7:
                openLuckyDraw();
                break;
        }
    }

    // 打开抽奖页面
    public final void openLuckyDraw() {
        // Class.forName checks whether the game manager class exists. If it does, the draw page
        // opens through WbLuckyDrawWeb; if it is missing or opening throws, IconDrawActivity
        // starts with the container's hash and the URL. That path needs bindAdView to have set
        // container.
        try {
            Class.forName("com.brilavan.game.GameManager");
            WbLuckyDrawWeb drawWeb = WbLuckyDrawWeb.getInstance(context, targetUrl);
            drawWeb.openDrawWeb();
        } catch (Exception e) {
            Intent intent = new Intent(context, IconDrawActivity.class);
            intent.putExtra("hashCode", String.valueOf(container.hashCode()));
            intent.putExtra("openUrl", targetUrl);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    // 打开深度链接
    public final void openDeepLink() {
        // Opens targetUrl with ACTION_VIEW; if startActivity throws, for example because no app
        // handles the link, appId is shown as a web page instead.
        try {
            Log.i(logTag, "deepLink:" + targetUrl);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(android.net.Uri.parse(targetUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            showWebPage(appId);
        }
    }

    // 打开应用
    public final void openApp(String pPackageName) {
        // Does nothing for a null name or this app's own package, and only logs when no launch
        // intent exists.
        PackageManager pm = context.getPackageManager();
        if (pPackageName != null && !pPackageName.equals(context.getPackageName())) {
            Intent intent = pm.getLaunchIntentForPackage(pPackageName);
            if (intent != null) {
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else {
                Log.i("VigameNativeAd", "App is not installed");
            }
        }
    }

    // 打开对应的应用市场
    public final boolean openMarket(String marketName, String packageName, boolean enforcePackageName) {
        Uri uri = Uri.parse("market://details?id=" + marketName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            if (packageName != null) {
                intent.setPackage(packageName);
            } else if (enforcePackageName) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    // 按跳转信息依次尝试打开应用市场，都失败时打开落地页
    public final void jumpToMarket(String landingUrl, String jumpInfo) {
        // Each key of the JSON is a market app package and its value the id used in that market.
        // Keys are tried in the order keys() returns them, and the first market that opens ends
        // the method. A parse error, or every market failing, falls through to the landing page.
        // Example: with two entries, if the first market app is absent the second is tried, and if
        // both fail, landingUrl is shown.
        if (!TextUtils.isEmpty(jumpInfo)) {
            try {
                jumpInfo.replace("'", "\"");
                JSONObject jumpInfoObj = new JSONObject(jumpInfo);
                String jumpPkName;
                Iterator<String> iter = jumpInfoObj.keys();
                while (iter.hasNext()) {
                    jumpPkName = iter.next();
                    String marketName = jumpInfoObj.getString(jumpPkName);

                    if (openMarket(marketName, jumpPkName, true)) {
                        return;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        showWebPage(landingUrl);
    }

    public void setDownloadKey(String downloadKey) {
        this.downloadKey = downloadKey;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void launchMiniProgram(String appId, String originalId) {
        // Both ids are required; missing either only logs.
        if (TextUtils.isEmpty(appId)) {
            Log.i(logTag, "小程序的appId为空");
            return;
        }

        if (TextUtils.isEmpty(originalId)) {
            Log.i(logTag, "小程序的原始Id为空");
            return;
        }

        // Checks at runtime that the mini program library is present, so a missing library logs
        // and returns instead of failing in createWXAPI.
        try {
            Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");
        } catch (Exception e) {
            Log.i(logTag, "无法打开小程序，没有携带微信启动小程序的代码");
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originalId;
        // Always opens the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    public final void showWebPage(String targetUrl) {
        // Each call builds a new WebView and loads the URL, then wraps it in a full-size frame
        // with a 28dp close button at the top right.
        webView = createWebView();
        webView.loadUrl(targetUrl);

        final FrameLayout frameLayout = new FrameLayout(context);

        if (webView != null) {
            // A new WebView normally has no parent; removing any parent keeps addView from
            // throwing.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            frameLayout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        ImageView closeImageView = new ImageView(context);
        closeImageView.setImageResource(union.ad.sdk.core.DrawableRes.vigame_video_close);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dpToPx(28), dpToPx(28));
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.topMargin = dpToPx(20);
        params.rightMargin = dpToPx(10);
        frameLayout.addView(closeImageView, params);

        // For video ad types the page overlays the container on a white background; other types
        // hand the frame to ContentHolder and start WebPageActivity to show it.
        if (adType.equals("plaqueVideo") ||
                adType.equals("video")) {
            container.setBackgroundColor(Color.WHITE);
            container.addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ContentHolder.setContent(frameLayout);

            Intent intent = new Intent(context, WebPageActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        // Closing detaches the frame; for types other than video ones it also closes the
        // ContentHolder page. adType must be non-null.
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) frameLayout.getParent();
                if (parent != null) {
                    parent.removeView(frameLayout);
                }
                if (!adType.equals("plaqueVideo") &&
                        !adType.equals("video")) {
                    ContentHolder.close(context);
                }
            }
        });

    }

    public final int dpToPx(int dp) {
        // Density-scaled and rounded to nearest: at density 2.625, 28dp gives 73.5 + 0.5 = 74.0,
        // so 74px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public final WebView createWebView() {
        // JavaScript, DOM storage and popups are enabled, while file and content URL access are
        // disabled.
        WebView webView = new WebView(context);

        WebSettings webSettings = webView.getSettings();
        webView.setVerticalScrollBarEnabled(true);

        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSettings.setAllowContentAccess(false);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportMultipleWindows(true);

        // SSL errors cancel the load. URLs starting with http, which includes https, load in the
        // view; other schemes are handed to the system with ACTION_VIEW, and if no app takes them
        // the default handling applies.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(logTag, "shouldOverrideUrlLoading url:" + url);
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                if (url.startsWith("http")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(android.net.Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            }
        });

        return webView;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public String getAdType() {
        return adType;
    }

    // 拼接曝光上报地址
    public final String buildShowUrl() {
        // The source value is the first of urls[0], videoUrl or fallbackUrl that is non-empty,
        // encoded with StringEncoder, or empty if none is set. The result has the form
        // reportUrl?id=adId&pid=projectId&t=millis&source=encoded. Any exception leaves the empty
        // string.
        String url = "";
        String projectId = Utils.get_prjid();
        try {
            String source;
            String encodedSource;
            if (!TextUtils.isEmpty(urls.get(0))) {
                source = urls.get(0);
                encodedSource = StringEncoder.encode(source);
            } else if (!TextUtils.isEmpty(videoUrl)) {
                source = videoUrl;
                encodedSource = StringEncoder.encode(source);
            } else if (TextUtils.isEmpty(fallbackUrl)) {
                encodedSource = "";
            } else {
                source = fallbackUrl;
                encodedSource = StringEncoder.encode(source);
            }
            url = reportUrl + "?id=" + adId + "&pid=" + projectId + "&t=" + System.currentTimeMillis() + "&source=" + encodedSource;
        } catch (Exception e) {
        }
        return url;
    }

    // 拼接点击上报地址
    public final String buildClickUrl() {
        // Built the same way as buildShowUrl, but on baseUrl, so clicks and exposures can go to
        // different endpoints.
        String url = "";
        String projectId = Utils.get_prjid();
        try {
            String source;
            String encodedSource;
            if (!TextUtils.isEmpty(urls.get(0))) {
                source = urls.get(0);
                encodedSource = StringEncoder.encode(source);
            } else if (!TextUtils.isEmpty(videoUrl)) {
                source = videoUrl;
                encodedSource = StringEncoder.encode(source);
            } else if (TextUtils.isEmpty(fallbackUrl)) {
                encodedSource = "";
            } else {
                source = fallbackUrl;
                encodedSource = StringEncoder.encode(source);
            }
            url = baseUrl + "?id=" + adId + "&pid=" + projectId + "&t=" + System.currentTimeMillis() + "&source=" + encodedSource;
        } catch (Exception e) {
        }
        return url;
    }
}
