/*
 * Wraps one ad as a string map of parameters such as id, sid, type, agent, code, status and ecpm,
 * and drives two separate status tracks for it. The first is the AdStatus progress enum, which
 * only moves forward and pushes a JSON snapshot from toTrackMap to ADNative on each step. The
 * second is the integer STATUS_* cache code, which setStatus writes to the map, to ADNative and to
 * ADManager. The ad adapter calls the lifecycle hooks (load success or error, show, click, open,
 * close), and each hook turns into changes on one or both tracks plus reporter calls. The static
 * reportAdEvent sends splash tracking events for a placement found through AdAgentHub.
 */
package ad.kuaishou.model;

import android.text.TextUtils;

import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.core.kinetic.jni.ADNative;
import com.brilavan.track.TrackManager;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.base.common.log.AdLogger;
import ad.sdk.base.util.tools.AdTaskRunner;
import ad.core.config.agent.AdAgent;

/**
 * Serializable so it can be passed as an intent extra; the listener and close callback stay behind.
 */
public class AdData implements Serializable {
    /**
     * Integer cache status codes, held in statusCode and in params under "status"; they are a
     * separate track from the AdStatus progress enum.
     */
    public static int STATUS_IDLE = 1;
    public static int STATUS_REQUESTED = 2;
    public static int STATUS_LOADED = 3;           //广告加载成功
    public static int STATUS_LOAD_FAILED = 4;      //广告加载失败
    public static int STATUS_SHOWN = 5;            //广告已展示
    public static int STATUS_OPENED = 6;           //广告已打开
    public static int STATUS_SHOW_FAILED = 7;      //广告展示失败
    public static int STATUS_CLOSED = 8;           //广告已关闭
    /**
     * Current integer status; getStatus returns it, and the hooks use it to decide which
     * transitions are allowed.
     */
    public int statusCode;
    public transient AdCloseCallback closeCallback;          //广告关闭回调
    /**
     * Only advanceStatus and setLoadError change this, and both only ever move it to a later enum
     * constant.
     */
    public AdStatus status = AdStatus.DEFAULT;
    /**
     * Every getter reads from this map; a missing key or a null map reads as "" from getParam and
     * -1 from getIntParam.
     */
    public HashMap<String, String> params = null;
    public boolean opened = false;
    public boolean shown = false;                   //广告是否已展示
    public AdError failReport = null;              //广告加载失败错误报告
    /**
     * Optional overrides: getEcpm prefers the "ecpm" value here, and toTrackMap merges these last,
     * so they replace any tracked key with the same name.
     */
    public HashMap<String, String> extras = null;
    /**
     * Elapsed-time stamp from construction or from the last accumulatePauseTime call; toTrackMap
     * measures load duration from here when markLoadStart never ran.
     */
    public long lastTimestamp = 0;
    /**
     * Stays 0 until markLoadStart; toTrackMap treats 0 as unset.
     */
    public long loadedTimestamp = 0;
    /**
     * Status written by the last setStatus; setStatusAsync compares it with statusCode to choose
     * between running inline and posting.
     */
    public int lastStatus = 0;
    public boolean selfShown = false;               //是否已上报自渲染展示
    public int clickCount = 0;
    public boolean firstClick = true;
    public String errorMessage = "";
    public boolean rendered = false;
    /**
     * Sum of the gaps between accumulatePauseTime calls, in the units of Utils.getElapsedRealtime.
     */
    public int pauseTime = 0;
    /**
     * Shared by all instances: a DEFAULT event in reportAdEvent sets it, and the later LOADSUCC or
     * LOADFAIL events measure their duration from it.
     */
    public static long loadStartTime = 0;
    /**
     * Null unless setListener was called; onLoadError and handleNativeLoaded skip the callback in
     * that case.
     */
    public transient AdListener listener;

    public interface AdListener {
        void onNativeLoaded(NativeData nativeData);

        void onLoadFail(String errCode, String errMsg);
    }


    /**
     * Declaration order is the progression: advanceStatus and setLoadError compare ordinals, and
     * toTrackMap reports the ordinal as ad_status, so reordering these changes both the rules and
     * the tracked values.
     */
    public enum AdStatus {
        DEFAULT,            //默认
        LOADTIMEOUT,        //加载超时
        LOADDATAFAIL,       //加载素材失败
        LOADDATA,           //加载素材成功
        LOADFAIL,           //加载失败
        LOADSUCC,           //加载成功
        SelfSHOW,           //自渲染展示
        SHOW,               //广告展示
        CLICKED,            //广告被点击
        CLOSE               //关闭
    }

    public interface AdCloseCallback {
        void onClosed();
    }

    /**
     * Adds the time since the previous stamp, then restamps; e.g. lastTimestamp 1000 and now 4000
     * adds 3000 and sets lastTimestamp to 4000. Because both constructors stamp, the first call
     * counts from construction.
     */
    public void accumulatePauseTime() {
        if (lastTimestamp != 0) {
            pauseTime += Utils.getElapsedRealtime() - lastTimestamp;
        }

        lastTimestamp = Utils.getElapsedRealtime();
    }

    public int getSessionId() {
        return getIntParam("sessionId");
    }

    /**
     * Assigns the same map object, so a later putParam on either ad changes both.
     */
    public void copyParams(AdData another) {
        params = another.params;
    }

    public String getStrategyName() {
        return getParam("strategyName");
    }

    /**
     * statusCode and lastStatus start from the map's "status" entry, or -1 if it is absent.
     */
    public AdData(HashMap<String, String> params) {
        this.params = params;
        lastStatus = statusCode = getIntParam("status");
        lastTimestamp = Utils.getElapsedRealtime();
    }

    /**
     * params stays null until setData, setParams or copyParams supplies a map; the getters cope
     * with null, but putParam and the setters that write into params need a map first.
     */
    public AdData() {
        lastTimestamp = Utils.getElapsedRealtime();
    }

    /**
     * This snapshot is what advanceStatus and setLoadError pass to ADNative.nativeEventChanged.
     */
    public final String toJsonString() {
        return new JSONObject(toTrackMap()).toString();
    }

    /**
     * && binds tighter than ||, so "video" counts only without "minivideo": "rewardvideo" gives
     * true, "minivideo" false, and a missing type ("") false.
     */
    public boolean isFullscreenType() {
        String type = getType().toLowerCase();
        return type.contains("plaque") || type.contains("video") && !type.contains("minivideo") || type.contains("splash");
    }

    /**
     * A load duration is added only once the ad has reached LOADFAIL or LOADSUCC. It runs from
     * loadedTimestamp if set, else from lastTimestamp, is capped at 300000 and stays 0 if
     * negative; e.g. a start of 10000 and a now of 12500 puts "2500" under both "ad_load_duration"
     * and a key like "a_c_duration" for agent "a" and code "c".
     */
    public HashMap<String, String> toTrackMap() {
        HashMap<String, String> trackMap = new HashMap<String, String>();
        trackMap.put("ad_sid", getSid());
        trackMap.put("ad_pos", getPositionName());
        if (status == AdStatus.LOADFAIL || status == AdStatus.LOADSUCC) {
            long duration = 0;
            long interval = Utils.getElapsedRealtime() - (loadedTimestamp != 0 ? loadedTimestamp : lastTimestamp);
            if (interval >= 0) {
                duration = interval > 5 * 60 * 1000 ? 5 * 60 * 1000 : interval;
            }
            trackMap.put(getAgent() + "_" + getCode() + "_duration", "" + duration);
            trackMap.put("ad_load_duration", "" + duration);
        }
        // Ordinal of the AdStatus, e.g. "5" for LOADSUCC.
        trackMap.put("ad_status", "" + status.ordinal());
        trackMap.put("ad_type", getType());
        trackMap.put("open_type", getOpenType());
        trackMap.put("adsource_type", getType());
        trackMap.put("strategyType", getParam("strategyType"));
        trackMap.put("ecpm", "" + getEcpm());
        if (!TextUtils.isEmpty(errorMessage)) {
            trackMap.put("err", errorMessage);
        }
        // Merged last so an extras entry wins over any key set above.
        if (extras != null) {
            trackMap.putAll(extras);
        }

        return trackMap;

    }

    /**
     * Maps a status to a pair of event names and sends them for the placement matched by agent and
     * sid, always tagged as splash. DEFAULT only starts the shared timer. LOADTIMEOUT,
     * LOADDATAFAIL, LOADDATA and CLOSE leave eventId2 empty, so they are only logged. SHOW first
     * reports SelfSHOW through a recursive call, so a show produces both events.
     */
    public static void reportAdEvent(String agent, AdStatus status,String sid) {
        String eventId = "";
        String eventId2 = "";
        long duration = 0;
        if (status == AdStatus.LOADSUCC) {
            eventId = "dnwx_loaded_ad";
            eventId2 = "reportSuccess";
            // Stays 0 unless a DEFAULT event set the timer earlier; a zero duration later means no
            // duration key is sent.
            if (loadStartTime > 0) {
                duration = Utils.getElapsedRealtime() - loadStartTime;
            }
        } else if (status == AdStatus.LOADFAIL) {
            eventId = "dnwx_load_fail";
            eventId2 = "reportFail";
            if (loadStartTime > 0) {
                duration = Utils.getElapsedRealtime() - loadStartTime;
            }
        } else if (status == AdStatus.SHOW) {
            reportAdEvent(agent, AdStatus.SelfSHOW,sid);

            eventId = "dnwx_ad";
            eventId2 = "show";
        } else if (status == AdStatus.SelfSHOW) {
            eventId = "dnwx_self_ad";
            eventId2 = "selfShow";
        } else if (status == AdStatus.CLICKED) {
            eventId = "dnwx_clicked_ad";
            eventId2 = "clicked";
        } else if (status == AdStatus.DEFAULT) {
            eventId = "dnwx_load_ad";
            eventId2 = "report";
            loadStartTime = Utils.getElapsedRealtime();
        }
        AdLogger.log("splashTrack", "eventId : " + eventId + "\uff0ceventId2 : " + eventId2);
        if (eventId2.length() > 0) {
            // Nothing is sent when there is no agent, no matching placement or an empty placement
            // sid.
            AdAgent adAgent = AdAgentHub.getInstance().getAgent(AdSdkManager.getManager().getApplication());
            if (adAgent != null) {
                AdAgent.Placement placement =adAgent.findPlacement(agent, sid);
                if (placement != null && !TextUtils.isEmpty(placement.getSid())) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("ad_type", "splash");
                    params.put("ad_sid", placement.getSid());
                    params.put("open_type", "splash");
                    params.put("ad_pos", "splash");
                    if (duration > 0) {
                        // Capped at 100000; e.g. 150000 is sent as "100000".
                        if (duration > 100000) duration = 100000;
                        params.put(placement.getAgent() + "_" + placement.getCode() + "_duration", String.valueOf(duration));
                    }
                    // Any Throwable from TrackManager is swallowed so the SplashEventReporter call
                    // below still runs.
                    try {
                        TrackManager.getInstance().event(eventId, params);
                    } catch (Throwable e) {

                    }
                    params.put("event_name", eventId2);
                    new SplashEventReporter().report(placement.getSid(),eventId2);
                }
            }
        }
    }

    /**
     * Forward-only: once at LOADSUCC (ordinal 5), a call with LOADDATA (3) is ignored, while SHOW
     * (7) is applied. Each applied step clears errorMessage before the snapshot is sent.
     */
    public void advanceStatus(AdStatus newStatus) {
        if (status.ordinal() < newStatus.ordinal()) {
            status = newStatus;
            errorMessage = "";
            ADNative.nativeEventChanged(toJsonString());
        }
    }

    public void putParam(String key, String val) {
        params.put(key, val);
    }

    /**
     * Applies only while status is below LOADFAIL, so a load error after LOADSUCC is ignored. The
     * message joins agent, type and error, e.g. "a_banner_E1".
     */
    public final void setLoadError(String error) {
        if (status.ordinal() < AdStatus.LOADFAIL.ordinal()) {
            status = AdStatus.LOADFAIL;
            errorMessage = getAgent() + "_" + getType() + "_" + error;
            ADNative.nativeEventChanged(toJsonString());
        }
    }

    public boolean isRendered() {
        return rendered;
    }

    public void markRendered() {
        rendered = true;
    }

    public String getOpenType() {
        return getParam("openType");
    }

    /**
     * An extras value overrides the map; a missing ecpm (-1) is reported as 0, and a non-numeric
     * string makes parseInt throw.
     */
    public int getEcpm() {
        if (extras != null && extras.containsKey("ecpm")) {
            return Integer.parseInt(extras.get("ecpm"));
        }
        int ecpm = getIntParam("ecpm");
        return ecpm == -1 ? 0 : ecpm;
    }

    public String getType() {
        return getParam("type");
    }

    public String getPositionName() {
        String posName = getParam("positionName");
        AdLogger.log("ad_skay", "getPositionName pos = " + posName);
        return posName;
    }

    public int getSubStyle() {
        int subStyle = getIntParam("subStyle");
        return subStyle == -1 ? 0 : subStyle;
    }

    /**
     * The integer status is read before advancing; it moves to LOADED only when it was IDLE, while
     * the enum still moves to LOADSUCC from any earlier value.
     */
    public void onLoadSuccess() {
        int lastCache = getStatus();
        advanceStatus(AdStatus.LOADSUCC);
        if (lastCache == STATUS_IDLE) {
            setStatusAsync(STATUS_LOADED);
        }
    }

    /**
     * lastStatus is updated only after ADManager.changeStatus returns, so a setStatusAsync made
     * from inside that call sees lastStatus differ from statusCode and is posted to AdTaskRunner
     * instead of running nested.
     */
    public void setStatus(int newStatus) {
        statusCode = newStatus;
        putParam("status", "" + newStatus);
        ADNative.nativeSetSourceItemStatus(getId(), newStatus);
        ADManager.getInstance().changeStatus(this);

        lastStatus = newStatus;
    }

    /**
     * setLoadError runs first, so errorMessage is set before the report. The fail report and
     * ADManager.onLoadFail happen only when the integer status was IDLE or LOADED, but the
     * listener is told on every call.
     */
    public void onLoadError(String errCode, String errMsg) {
        int lastCache = getStatus();
        setLoadError(errCode);
        if (lastCache == STATUS_IDLE || lastCache == STATUS_LOADED) {
            failReport = new AdError("", "", errCode, errMsg);
            failReport.setAdInfo(getSid(), getAgent(), getType(), getId());
            setStatusAsync(STATUS_LOAD_FAILED);
            ADManager.getInstance().onLoadFail(this, failReport);
        }

        if (listener != null) {
            listener.onLoadFail(errCode, errMsg);
        }

    }

    /**
     * A parse that lacks "id", including malformed JSON, which gives an empty map, leaves the ad
     * unchanged and returns false.
     */
    public boolean setData(String json) {
        HashMap<String, String> parsed = parseJsonParams(json);
        if (parsed.containsKey("id")) {
            params = parsed;
            lastStatus = statusCode = getIntParam("status");
            return true;
        }
        return false;
    }

    /**
     * Takes the other ad's map by reference and writes this ad's statusCode into it, so the other
     * ad's map now carries this status too.
     */
    public void updateFrom(AdData another) {
        params = another.params;
        putParam("status", "" + statusCode);
    }

    public void setPositionName(String posName) {
        params.put("positionName", posName);
    }

    public int getPauseTime() {
        AdLogger.log("onAdCacheStatusChanged", " pauseTime = " + pauseTime);
        return pauseTime;
    }

    /**
     * Guarded by selfShown, so only the first call advances to SelfSHOW.
     */
    public void markSelfShown() {
        if (!selfShown) {
            selfShown = true;
            advanceStatus(AdStatus.SelfSHOW);
        }
    }

    public String getTradeId() {
        return getParam("trade_id");
    }

    public void markShown() {
        // Only a LOADED ad moves to SHOWN; any other integer status is left as is.
        if (getStatus() == STATUS_LOADED) {
            setStatusAsync(STATUS_SHOWN);
        }
    }

    public void onDataLoaded() {
        advanceStatus(AdStatus.LOADDATA);
    }

    public void onReward() {
        // Rewards are only forwarded while the ad has not been opened.
        if (!opened) {
            ADManager.getInstance().onADReward(this);
        }
    }

    public void markOpened() {
        int currentStatus = getStatus();
        // Opening is allowed from LOADED or SHOWN only.
        if (currentStatus == STATUS_LOADED || currentStatus == STATUS_SHOWN) {
            setStatusAsync(STATUS_OPENED);
        }
    }

    public void setOpenType(String openType) {
        params.put("openType", openType);
    }

    public String getCode() {
        return getParam("code");
    }

    /**
     * Every value is stored as a string. If a JSONException is thrown, the keys copied before it
     * stay in the returned map.
     */
    public HashMap<String, String> parseJsonParams(String json) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        try {
            JSONObject data = new JSONObject(json);
            JSONArray keys = data.names();
            // names() is null for an empty object
            for (int i = 0; keys != null && i < keys.length(); i++) {
                paramsMap.put(keys.getString(i), data.getString(keys.getString(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsMap;
    }


    /**
     * Stores the flag and tells ADNative about it by ad id.
     */
    public void setLockStatus(int flag) {
        params.put("lockStatus", "" + flag);
        ADNative.nativeLockStatusChange(getId(), flag);
    }

    public String getSid() {
        return getParam("sid");
    }

    public void onOpenFail(String code, String msg) {
        // Once onOpenSuccess has set opened, later open failures are dropped.
        if (!opened) {
            AdError report = new AdError("", "", code, msg);
            report.setAdInfo(getSid(), getAgent(), getType(), getId());
            ADManager.getInstance().openFail(this, report);
        }
    }

    public void onOpenSuccess() {
        // opened is set before markOpened, so repeat calls, later onOpenFail and later onReward
        // calls do nothing.
        if (!opened) {
            opened = true;
            markOpened();
            ADManager.getInstance().openSuccess(this);
        }
    }

    /**
     * Compares only the "id" values, so two ads both lacking an id (-1) count as the same.
     */
    public boolean isSameAd(AdData another) {
        return another != null && getId() == another.getId();
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setStatusAsync(int newStatus) {
        // Runs inline when lastStatus equals statusCode, otherwise the change is posted to
        // AdTaskRunner.
        if (lastStatus == statusCode) {
            setStatus(newStatus);
        } else {
            AdTaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    setStatus(newStatus);
                }
            });
        }
    }

    public int getId() {
        return getIntParam("id");
    }

    public int getStatus() {
        return statusCode;
    }

    public AdError getFailReport() {
        return failReport;
    }

    public String getAgent() {
        return getParam("agent");
    }

    /**
     * A missing key or an empty value gives -1; any non-numeric value makes parseInt throw
     * NumberFormatException.
     */
    public int getIntParam(String key) {
        String val = "";
        if (params != null && params.containsKey(key)) {
            val = params.get(key);
        }
        if (val.length() > 0) {
            return Integer.parseInt(val);
        } else {
            return -1;
        }
    }

    public String getParam(String key) {
        String val = "";
        if (params != null && params.containsKey(key)) {
            val = params.get(key);
        }
        return val;
    }

    /**
     * The listener and ADManager are notified before onLoadSuccess, so they still see the status
     * from before LOADSUCC.
     */
    public void handleNativeLoaded(NativeData nativeData) {
        if (listener != null) {
            listener.onNativeLoaded(nativeData);
        }
        ADManager.getInstance().onNativeLoaded(this);
        onLoadSuccess();
    }

    public void onClicked() {
        // The repeated-click report fires exactly once, when the count reaches 3; ADManager hears
        // of every click, while reporter and CLICKED happen only on the first.
        ++clickCount;
        if (clickCount == 3) {
            HashMap<String, String> clickParams = new HashMap<String, String>();
            clickParams.put("sid", getSid());
            clickParams.put("pos", getPositionName());
            clickParams.put("clickNum", "" + clickCount);
            clickParams.put("type", getType());
            AdReporter.getInstance().reportRepeatedClicks(clickParams);
        }
        ADManager.getInstance().onClicked(this);
        if (firstClick) {
            firstClick = false;
            AdReporter.getInstance().reportClick(getType());
            advanceStatus(AdStatus.CLICKED);
        }
    }

    public void reportShow() {
        // Guarded by shown, so the report, SHOW and the layout hiding happen once.
        if (!shown) {
            shown = true;
            AdReporter.getInstance().reportShow(getType());
            advanceStatus(AdStatus.SHOW);
            ADManager.getInstance().onShow(this);
            hideMsgAndBannerLayouts();
        }
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    /**
     * Runs the close callback, if any, before close.
     */
    public void destroy() {
        if (closeCallback != null) {
            closeCallback.onClosed();
        }
        close();
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void close() {
        // The layouts are re-shown on every close, but the status is set only if it is not already
        // CLOSED.
        showMsgAndBannerLayouts();
        if (getStatus() != AdData.STATUS_CLOSED) {
            setStatusAsync(AdData.STATUS_CLOSED);
        }
    }

    //全屏类广告：重新显示消息与横幅布局
    public void showMsgAndBannerLayouts() {
        if (AdSdkManager.getManager().isReady()) {
            String openType = getOpenType();
            // Exact, case-sensitive match on openType, unlike isFullscreenType, which lowercases
            // the type and uses contains.
            if (TextUtils.equals("video", openType) || TextUtils.equals("plaque", openType) || TextUtils.equals("splash", openType)) {
                AdSdkManager.getManager().showMsgLayout();
                AdSdkManager.getManager().showBannerLayout();
            }
        }
    }

    //全屏类广告：隐藏消息与横幅布局
    public void hideMsgAndBannerLayouts() {
        if (AdSdkManager.getManager().isReady()) {
            String openType = getOpenType();
            if (TextUtils.equals("video", openType) || TextUtils.equals("plaque", openType) || TextUtils.equals("splash", openType)) {
                AdSdkManager.getManager().hideMsgLayout();
                AdSdkManager.getManager().hideBannerLayout();
            }
        }
    }

    /**
     * Marks the start of the adapter's load; toTrackMap measures the load duration from here.
     */
    public void markLoadStart() {
        loadedTimestamp = Utils.getElapsedRealtime();
    }

    /**
     * The ad type id ADNative gives the ad ("typeId"); renders are matched to loaded ads by it.
     */
    public int getTypeId() {
        return getIntParam("typeId");
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, String> getValueMap() {
        return getParams();
    }

    public void setValue(String key, String val) {
        putParam(key, val);
    }

    /**
     * Same as onOpenSuccess, including its once-only guard.
     */
    public void openSuccess() {
        onOpenSuccess();
    }

    /**
     * Same as onOpenFail, which is dropped once the ad is opened.
     */
    public void openFail(String code, String msg) {
        onOpenFail(code, msg);
    }

}
