/*
 * Connects a native ad layer (ADNative), the ad SDK manager, registered renders and registered
 * callbacks. To open an ad, the native layer returns a cached ad string, which is parsed into
 * AdData and handed to AdSdkManager with a host view supplier. SDK events come back through
 * onShow, onClicked, openSuccess, openFail and changeStatus, which notify the native layer, the
 * event tracker, the first matching render and every callback. Lifecycle callbacks registered in
 * applicationOnCreate count non-whitelisted started activities and fullscreen ads on screen to
 * decide when the app went to the background, which openGameAwaken then consumes.
 */
package com.brilavan.ad.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.core.kinetic.jni.ADNative;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdError;
import sdk.core.ad.model.AdEventTracker;
import ad.kuaishou.model.AdOpenStatus;
import ad.kuaishou.model.AdSdkManager;
import ad.kuaishou.model.AdViewHost;
import com.adsdk.core.render.NativeAdRender;
import ad.sdk.base.util.singleton.BaseSingleton;
import com.app.base.common.log.AdLogger;
import ad.sdk.base.util.tools.AdTaskRunner;
import sdk.core.base.common.utils.AssetUtils;
import com.adsdk.utils.base.view.ViewUtils;
import sdk.core.base.stats.ad.AdStatTracker;
import sdk.core.ui.res.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADManager extends BaseSingleton
{
    /**
     * Stays null until loadWhiteList finds a "list" key; while null, checkActivityName treats
     * every activity as unlisted and returns true.
     */
    public JSONArray whiteList = null;
    /**
     * Most dispatch loops stop at the first render whose param matches the ad; onLoadEnd instead
     * notifies every render with a matching type id and is the only loop that locks this list.
     */
    public final ArrayList<ADRender>       renders         = new ArrayList<ADRender>();
    /**
     * Each callback receives every event in insertion order; adding does not check for duplicates,
     * so a callback added twice is called twice.
     */
    public       List<ADParamCallback>     paramCallbacks  = new ArrayList<ADParamCallback>();
    /**
     * Number of started, not yet stopped activities that are not on the whitelist;
     * onActivityStopped keeps it from going below zero.
     */
    public       int                       startedCount    = 0;
    /**
     * Set true when the last counted activity stops while no fullscreen ad is showing;
     * openGameAwaken clears it before checking readiness, so one trip to the background allows at
     * most one awaken attempt.
     */
    public       boolean                   inBackground    = false;
    /**
     * Fullscreen ads shown (incremented in onShow) minus those closed (decremented in
     * changeStatus, floored at zero); while above zero, stopping activities never sets
     * inBackground.
     */
    public       int                       showingCount    = 0;
    /**
     * Title overlay added in onShow for titled video ads and removed in onADReward; only the most
     * recent overlay is referenced, so a second onShow replaces the reference.
     */
    public       View                      floatView;
    public static ADManager getInstance()
    {
        // Fetches the shared instance that BaseSingleton keeps for this class and casts it.
        return (ADManager) BaseSingleton.getInstance(ADManager.class);
    }

    public void init()
    {
        ADNative.init();
    }

    /**
     * Clears any registered callbacks first, so the given callback becomes the only one notified.
     */
    public void setSingleADParamCallback(ADParamCallback paramCallback)
    {
        if(paramCallbacks != null){
            paramCallbacks.clear();
        }
        addADParamCallback(paramCallback);
    }

    /**
     * 广告参数回调
     */
    public void setADParamCallback(ADParamCallback callback){
        addADParamCallback(callback);
    }

    public interface ADParamCallback
    {

        /**
         * 广告状态回调
         *
         * @param adDefine 广告实体对象 包含广告数据
         * @param status   广告状态
         */
        public void onStatusChanged(AdData adDefine, int status);

        public void onAdClicked(AdData adDefine);
        /**
         * 广告拿到后回调
         *
         * @param adDefine 广告实体对象 包含广告数据
         */
        public void onAdLoaded(AdData adDefine);


        public void onOpenResult(AdData addDefine, AdOpenStatus status, AdError error);

    }

    /**
     * Closes by position name in the native layer; the ADRender overload closes through the SDK
     * manager by the render's ad param instead.
     */
    public void closeAD(String positionName)
    {
        ADNative.closeAD(positionName);
    }

    public void loadAllAD()
    {
        ADNative.loadAllAD();
    }

    public boolean isAdBeOpenInLevel(String adPosName, int level)
    {
        return ADNative.isAdBeOpenInLevel(adPosName, level);
    }

    /**
     * Returns -1 when the native layer does not know the position; otherwise the native result is
     * passed through unchanged.
     */
    public int loadAD(String positionName)
    {
        if (ADNative.isAdPositionExist(positionName))
        {
            return ADNative.loadAD(positionName);
        }
        else
        {
            AdLogger.log("ADDefine", "loadAD " + " error ------------ position not exist");
            return -1;
        }
    }


    /**
     * Same position check and -1 result as the one-argument form, but forwards randomSkip and
     * cfgOpenTime to loadAD3.
     */
    public int loadAD(String positionName, int randomSkip, int cfgOpenTime)
    {
        if (ADNative.isAdPositionExist(positionName))
        {
            return ADNative.loadAD3(positionName, randomSkip, cfgOpenTime);
        }
        else
        {
            AdLogger.log("ADDefine", "loadAD " + " error ------------ position not exist");
            return -1;
        }
    }


    /**
     * 关闭 广告
     */
    public void closeAD(ADRender render)
    {
        // Renders without an ad param are ignored, since the SDK close call is keyed on that
        // param.
        if(render == null || render.getAdParam() == null)
            return;
        AdSdkManager.getManager().closeByParam(render.getAdParam());
    }

    /**
     * 加载广告失败回调
     *
     * @param adDefine 广告实体对象  包含广告的数据
     * @param error    错误信息    
     */
    public void onLoadFail(final AdData adDefine, final AdError error)
    {
        // Only the first render matching the ad is told of the failure; the tracker is notified
        // even when no render matches.
        for (final ADRender render : renders)
        {
            if (render != null&& adDefine.isSameAd(render.getAdParam()))
            {
                render.onLoadFail(error);
                break;
            }
        }
        AdEventTracker.getInstance().onLoadFail(adDefine, error);
    }

    /**
     * Stop and destroy do nothing here; only create, pause and resume are forwarded to the SDK
     * manager.
     */
    public void activityOnStop(Activity activity)
    {

    }

    public void activityOnCreate(Activity create)
    {
        AdSdkManager.getManager().activityOnCreate(create);
    }

    public void activityOnPause(Activity pause)
    {
        AdSdkManager.getManager().activityOnPause(pause);
    }

    public void activityOnResume(Activity resume)
    {
        AdSdkManager.getManager().activityOnResume(resume);
    }

    public void activityOnDestory(Activity destroy)
    {

    }

    /**
     * Order of steps: tracker, first matching render, fullscreen count, then the optional title
     * overlay for video ads.
     */
    public void onShow(final AdData adDefine)
    {
        AdEventTracker.getInstance().onShow(adDefine);
        for (final ADRender render : renders)
        {

            if(render!=null&& adDefine.isSameAd(render.getAdParam())){
                render.onShow();
                break;
            }
        }
        if(adDefine != null&&adDefine.isFullscreenType())
        {
            // Paired with the decrement in changeStatus when a fullscreen ad reports
            // STATUS_CLOSED.
            showingCount++;
        }
        // The overlay is added only when the ad has a non-empty "videoTitle" param and its type is
        // "video" or "natVideo".
        if(adDefine !=null && !TextUtils.isEmpty(adDefine.getParam("videoTitle"))){
            String adType = adDefine.getType();
            if(adType.equals("video")||adType.equals("natVideo")){
                final Activity activity = getActivity();
                // With no unpaused activity found, the overlay is skipped, but the show was
                // already counted and dispatched.
                if(activity == null)
                {
                   return;
                }
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Inflated without a parent and then attached with addContentView at full size, so
                // it sits above the activity's existing content; the text is set after attaching.
                floatView = activity.getLayoutInflater().inflate(R.layout.video_float_view, null);
                TextView tv_tip = (TextView) floatView.findViewById(R.id.tv_tip);
                activity.addContentView(floatView,lp);
                tv_tip.setText(adDefine.getParam("videoTitle"));

            }
        }
    }

    /**
     * Reads the private mActivities map of the current ActivityThread by reflection and returns
     * the activity of the first record whose paused flag is false; map iteration order decides
     * which one wins when several are unpaused. Returns null when none is unpaused or when one of
     * the caught reflection exceptions is thrown.
     */
    public Activity getActivity(){
        try
        {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()){
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)){
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }
        return null;
    }




    /**
     * A null ad is ignored. Otherwise the native layer gets the click by id first, then every
     * callback, then the first matching render, then the tracker.
     */
    public void onClicked(AdData addDefine)
    {
        if(addDefine == null)return;
        ADNative.nativeOnAdClicked(addDefine.getId());
        if(paramCallbacks.size()>0){
            for ( ADParamCallback cb : paramCallbacks){
                cb.onAdClicked(addDefine);
            }
        }

        for (ADRender render : renders){
            if(render!=null&&addDefine.isSameAd(render.getAdParam())){
                render.onClick();
                break;
            }
        }
        AdEventTracker.getInstance().onClick(addDefine);
    }
    public void openResultNative(AdData addDefine, int result){

    }
    public void openSuccess(final AdData addDefine)
    {

        // The native layer receives the enum ordinal, so reordering the AdOpenStatus constants
        // changes the value native code sees.
        ADNative.nativeOpenResult(addDefine.getId(), AdOpenStatus.SUCCESS.ordinal());
        AdEventTracker.getInstance().onOpenSuccess(addDefine);

        for (final ADRender render : renders)
        {
            if(render != null && addDefine.isSameAd(render.getAdParam())){
                render.onOpenSuccess();
                break;
            }
        }
        for (final ADParamCallback cb : paramCallbacks)
        {
            cb.onOpenResult(addDefine, AdOpenStatus.SUCCESS, null);
        }
        // Only "video" and "natVideo" types report a video open to the stats tracker; other types
        // fall through the switch.
        String adType = addDefine.getType();
        switch (adType){
            case "video":
            case "natVideo":
                AdStatTracker.onVideoOpened();
                break;
        }

    }

    /**
     * Mirrors openSuccess with the FAIL ordinal, passing the error on to renders and callbacks,
     * but reports no video stat.
     */
    public void openFail(final AdData adDefine, final AdError error)
    {
        ADNative.nativeOpenResult(adDefine.getId(), AdOpenStatus.FAIL.ordinal());
        AdEventTracker.getInstance().onOpenFail(adDefine, error);
        for (final ADRender render : renders)
        {
            if(render != null && adDefine.isSameAd(render.getAdParam())){
                render.onOpenFail(error);
                break;
            }
        }
        for (final ADParamCallback cb : paramCallbacks)
        {
            cb.onOpenResult(adDefine, AdOpenStatus.FAIL, error);
        }
    }





    public boolean isADLimit(String positionName)
    {
        return ADNative.isADLimit(positionName);
    }


    public boolean isADReady(String positionName)
    {
        // When the flag is 0, every position reports not ready without asking native; the
        // five-argument openAD applies the same gate.
        if(Utils.getAFlag() == 0)
        {
            AdLogger.log("ADDefine","isADReady flag limit");
            return false;
        }
        return ADNative.isADReady(positionName);

    }

    public void onLoadEnd(final int adType, final String adName , final AdData data)
    {
        // Dispatch is posted to run later (delay argument 10) rather than run inline. The tracker
        // is called after the renders, outside the lock.
        AdTaskRunner.postDelayed(new Runnable(){
            @Override
            public void run()
            {
                synchronized (renders){
                    for (final ADRender render : renders){
                        // Unlike the other dispatches, every render with this type id is notified,
                        // not just the first.
                        if(render != null && render.getTypeId() == adType){
                            render.onLoadEnd(data);
                        }
                    }
                }
                AdEventTracker.getInstance().onLoadEnd(adName);
            }},10);
    }

    /**
     * For "video" and "natVideo" ads, marks the reward and removes the title overlay added in
     * onShow. adDefine and its type must be non-null.
     */
    public void onADReward(AdData adDefine)
    {
        String adType = adDefine.getType();
        if(adType.equals("video")||adType.equals("natVideo")){
            AdStatTracker.setRewarded(true);
            ViewUtils.removeFromParent(floatView);
        }
    }

    public void onNativeLoaded(AdData adDefine)
    {
        // Callbacks receive every loaded ad, including a null one; only a non-null ad is passed to
        // NativeAdRender.
        if(paramCallbacks.size() > 0){
            for ( ADParamCallback cb : paramCallbacks)
            {
                cb.onAdLoaded(adDefine);
            }
        }
        if(adDefine != null && adDefine != null){
            NativeAdRender.getInstance().loadNativeAd(adDefine);
        }
    }



    public void openAD(String positionName)
    {
        // Opens with zero geometry and discards the boolean result.
        openAD(positionName, 0, 0, 0, 0);
    }

    public void openAD(String positionName, int width, int x, int y)
    {
        // Passes the given width, x and y with a height of 0.
        openAD(positionName, width, 0, x, y);
    }

    /**
     * Every callback sees the new status first. STATUS_CLOSED then lowers the fullscreen count,
     * notifies the tracker and closes the first render matching the same ad. STATUS_LOADED
     * notifies the tracker and the first render with the same type id. Other statuses reach only
     * the callbacks and the log.
     */
    public void changeStatus(AdData adDefine)
    {
       for(ADParamCallback cb: paramCallbacks)
        {
               cb.onStatusChanged(adDefine, adDefine.getStatus());
        }

        AdLogger.log("ADDefine","changeStatus   " + adDefine.getStatus());
        if (adDefine.getStatus() == AdData.STATUS_CLOSED)
        {
            if(adDefine.isFullscreenType()){
                if(showingCount > 0){
                    showingCount--;
                }
            }
            AdEventTracker.getInstance().onClose(adDefine);
            for (final ADRender render : renders)
            {
                if(render != null && adDefine.isSameAd(render.getAdParam())){
                    render.onClose();
                    break;
                }
            }
        }
        else if (adDefine.getStatus() == AdData.STATUS_LOADED)
        {
            AdEventTracker.getInstance().onLoaded(adDefine);
            for (final ADRender render : renders)
            {
                if(render != null && adDefine.getTypeId() == render.getTypeId()){
                    render.onLoaded(adDefine);
                    break;
                }
            }
        }

    }

    public final void loadWhiteList(Context context){
            // Expects a JSON object whose "list" key holds an array of activity name fragments; if
            // the key is missing or parsing throws JSONException, whiteList keeps its previous
            // value.
            String whiteListStr = AssetUtils.readFromAssets("wb/adwhitelist.json", context);
            try
            {
                JSONObject jsonObject = new JSONObject(whiteListStr);
                if(jsonObject.has("list")){
                    whiteList = jsonObject.getJSONArray("list");
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
    }

    /**
     * Returns false when the name matches a whitelist entry by case-insensitive substring in
     * either direction, and true otherwise, including for an empty name or a missing whitelist.
     * Example: name "ui.SplashActivity" and entry "Splash" become "ui.splashactivity" and
     * "splash", the first contains the second, so the result is false.
     */
    public final boolean checkActivityName(String name){
        AdLogger.log("kkk","checkActivityName  name : " + name);
        if(!TextUtils.isEmpty(name)&&whiteList!=null){
            for (int i = 0;i<whiteList.length();i++){
                String nameInList = null;
                try
                {
                    name= name.toLowerCase();
                    nameInList = whiteList.getString(i).toLowerCase();
                    // Empty entries are skipped because every string contains the empty string, so
                    // one blank entry would otherwise match every activity.
                    if(!TextUtils.isEmpty(nameInList)){
                        if(name.contains(nameInList)||nameInList.contains(name)){
                            return false;
                        }
                    }
                }
                catch (JSONException e)
                {
                    // A malformed entry is logged and skipped; the remaining entries are still
                    // checked.
                    e.printStackTrace();
                }
            }

        }
        return true;
    }

    /**
     * 唤醒开屏
     */

    public void openGameAwaken()
    {
        AdLogger.log("kkk","openGameAwaken   intoBackground " + inBackground);
        // The flag is cleared before the readiness checks, so if the ad is not ready or native
        // rejects it, no awaken ad opens until the app goes to the background again.
        if(inBackground){
            inBackground = false;
            if(isADReady("game_awaken")){
                if(ADNative.nativeIsAwakenADSuitable()){
                    openAD("game_awaken");
                    // Reloads all positions after opening, so the consumed cache is refilled.
                    loadAllAD();
                }
            }
        }

    }

    /**
     * 打开广告
     *
     * @param positionName 广告位 positionName
     * @param width        开屏宽 width
     * @param height       开屏高 height
     * @param x            开屏x  xpostion
     * @param y            开屏y  ypostion
     */
    public boolean openAD(String positionName, int width, int height, int x, int y)
    {
        // Returns true only once the ad has been handed to the SDK, or for a banner position with
        // no cached ad; it does not mean the ad was shown.
        AdLogger.log("ADDefine","openAD " + " positionName = " + positionName);

        if(Utils.getAFlag() == 0)
        {
            AdLogger.log("ADDefine","openAD " + " limit flag ");
            return false;
        }
        // An empty or null cache string means nothing is ready for this position; a cache string
        // that cannot be parsed also returns false.
        final String adCache = ADNative.getADCache(positionName, width, height, x, y, 0);
        if (adCache != null && adCache.length() > 0)
        {
            final AdData adDefine = new AdData();
            if (adDefine.setData(adCache))
            {
                // Icon and mini-video ads first close whatever occupies the position, so the new
                // one replaces it, and store the caller's geometry as string values on the ad.
                if ("icon".equals(adDefine.getType())||"miniVideo".equals(adDefine.getType())||positionName.equals("mini_video") )
                {
                    closeAD(positionName);

                    Log.i("xxxx","open mini_video 4");

                    adDefine.setValue("width", "" + width);
                    adDefine.setValue("height", "" + height);
                    adDefine.setValue("x", "" + x);
                    adDefine.setValue("y", "" + y);

                }
                AdStatTracker.onAdOpen(adDefine.getAgent());

                // Ads opened as "msg" also get the caller's geometry, regardless of type.
                if(adDefine.getOpenType().equalsIgnoreCase("msg")){
                    adDefine.setValue("width",String.valueOf(width));
                    adDefine.setValue("height",String.valueOf(height));
                    adDefine.setValue("x",String.valueOf(x));
                    adDefine.setValue("y",String.valueOf(y));
                }
                AdSdkManager.getManager().openAdInternal(adDefine, new AdViewHost()
                {
                    @Override
                    public Activity getActivity()
                    {
                        // The activity is taken from the SDK manager at the moment the SDK asks
                        // for it, not when openAD was called.
                        return AdSdkManager.getManager().getCurrentActivity();
                    }

                    @Override
                    public void bindView(View view, String positionName)
                    {
                        // The SDK's copy of the ad is looked up using the cache string; icon-like
                        // ads are marked shown only when that lookup succeeds.
                        AdData data = AdSdkManager.getManager().getAdParamById(adCache);
                        if(data != null && (data.getType().equals("icon")||data.getType().equalsIgnoreCase("minivideo")||data.getOpenType().equals("icon"))){
                            data.markShown();
                        }
                        AdSdkManager.getManager().addViewToLayout(view, positionName);
                    }
                });

                return true;
            }
            else
            {
                AdLogger.log("ADDefine", "openAD " + " positionName = " + positionName + " fail, ADCache " + " error");
                return false;
            }
        }
        else
        {
            // Any position whose name contains "banner" counts as opened even without a cached ad,
            // after telling native.
            if (positionName.contains("banner"))
            {
                ADNative.openedBanner();
                AdLogger.log("ADDefine", "openAD " + " openedBanner ");
                return true;
            }
            else{
                AdLogger.log("ADDefine", "openAD " + " positionName = " + positionName + " fail, ADCache " + " error");
                return false;
            }
        }
    }


    /**
     * Same flow as the five-argument form, but with no flag gate, the position name set on the ad,
     * and the caller's host used instead of the built-in one.
     */
    public boolean openAD(String positionName, int width, int height, int x, int y,AdViewHost layout)
    {
        AdLogger.log("ADDefine","openAD " + " positionName = " + positionName);

        final String adCache = ADNative.getADCache(positionName, width, height, x, y, 0);
        if (adCache != null && adCache.length() > 0)
        {
            final AdData adDefine = new AdData();
            if (adDefine.setData(adCache))
            {
                if ("icon".equals(adDefine.getType())||"miniVideo".equals(adDefine.getType())||positionName.equals("mini_video") )
                {
                    closeAD(positionName);

                    Log.i("xxxx","open mini_video 4");

                    adDefine.setValue("width", "" + width);
                    adDefine.setValue("height", "" + height);
                    adDefine.setValue("x", "" + x);
                    adDefine.setValue("y", "" + y);

                }
                AdStatTracker.onAdOpen(adDefine.getAgent());
                adDefine.setPositionName(positionName);

                if(adDefine.getOpenType().equalsIgnoreCase("msg")){
                    adDefine.setValue("width",String.valueOf(width));
                    adDefine.setValue("height",String.valueOf(height));
                    adDefine.setValue("x",String.valueOf(x));
                    adDefine.setValue("y",String.valueOf(y));
                }
                AdSdkManager.getManager().openAdInternal(adDefine,layout);

                return true;
            }
            else
            {
                AdLogger.log("ADDefine", "openAD " + " positionName = " + positionName + " fail, ADCache " + " error");
                return false;
            }
        }
        else
        {

            if (positionName.contains("banner"))
            {
                ADNative.openedBanner();
                AdLogger.log("ADDefine", "openAD " + " openedBanner ");
                return true;
            }
            else{
                AdLogger.log("ADDefine", "openAD " + " positionName = " + positionName + " fail, ADCache " + " error");
                return false;
            }
        }

    }

    public void addADParamCallback(ADParamCallback callback){

        // No duplicate check; removeADParamCallback removes only the first occurrence.
        paramCallbacks.add(callback);
    }

    public void removeADParamCallback(ADParamCallback callback){
        paramCallbacks.remove(callback);
    }

    public void addRender(ADRender render){
        // Renders added here receive the dispatches above until removeRender removes the first
        // occurrence.
        renders.add(render);
    }


    public void removeRender(ADRender render){
        renders.remove(render);
    }

    public void applicationAttachBaseContext(Application application,Context context){

        AdSdkManager.getManager().applicationAttachBaseContext(application,context);

    }
    /**
     * The whitelist is loaded before the lifecycle callbacks are registered, because those
     * callbacks classify activities with checkActivityName.
     */
    public void applicationOnCreate(Application application){
        AdSdkManager.getManager().applicationOnCreate(application);
        loadWhiteList(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity ac, Bundle bundle) {
                // Creating a whitelisted activity cancels a pending awaken by clearing
                // inBackground.
                if (!checkActivityName(ac.getLocalClassName())) {
                    if (inBackground) {
                       inBackground = false;
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroying any activity while no counted activity is started clears
                // inBackground, so an app torn down from the background does not later trigger an
                // awaken ad.
                if (startedCount == 0) {
                    inBackground = false;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only activities that are not on the whitelist are counted.
                if(checkActivityName(activity.getLocalClassName())){
                    startedCount++;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // As in onActivityStarted, only activities off the whitelist count, and the count
                // is floored at zero.
                if (checkActivityName(activity.getLocalClassName()) && startedCount > 0){
                    startedCount--;
                    // Example: one game activity started makes the count 1; stopping it drops the
                    // count to 0 and, with showingCount 0, sets inBackground. If a fullscreen ad
                    // had been shown and not closed (showingCount 1), the flag stays false.
                    if (startedCount == 0 && showingCount == 0){
                        inBackground = true;
                    }
                }
            }
        });
    }
}
