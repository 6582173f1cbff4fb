/*
 * Wraps the Tencent ad SDK's splash and rewarded-video ads for requests described by AdData, and
 * passes each SDK callback on to the matching AdData result method. Splash ads are fetched first
 * and shown later, by AdData id, through BaseSingleton. Rewarded videos load only one at a time
 * per ad code; a request whose code is already loaded waits in pendingRequests until an earlier
 * video closes or fails. The rewardGranted and splashPresented flags are shared by every ad this
 * instance handles, so shows are expected to happen one at a time.
 */
package ad.vigame.agent;

import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.brilavan.core.kinetic.common.param.Utils;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;
import ad.kuaishou.model.AdViewHost;

public class GdtAdAgent {
    /**
     * Fetched splash ads keyed by AdData id. An entry is added once the fetch has started and
     * removed on dismiss or on a no-ad error.
     */
    public SparseArray<SplashAD> splashAds = new SparseArray<SplashAD>();
    /**
     * Set by onADPresent and cleared by onADDismissed, so success is only reported for a splash
     * that was actually presented.
     */
    public boolean splashPresented = false;
    /**
     * One flag for all reward videos. It is cleared at the start of each show and set by the
     * reward, video-complete or repeat-show-error callbacks.
     */
    public boolean rewardGranted = false;
    public SparseArray<RewardVideoAD> rewardVideoAds = new SparseArray<RewardVideoAD>();
    /**
     * Requests put on hold because a video with the same code was already loaded. SparseArray
     * keeps its keys sorted, so valueAt(0) always resumes the lowest waiting id, not the oldest.
     */
    public SparseArray<AdData> pendingRequests = new SparseArray<AdData>();

    public void loadSplashAd(final AdData adData){
        final SplashAD splashAD = new SplashAD(AdSdkManager.getManager().getApplication(), adData.getCode(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                Log.i("GDTAgent", "Splash onADDismissed");
                // A dismiss without an earlier present reports no open result here; it only resets
                // state and drops the stored ad.
                if (splashPresented) {
                    adData.onOpenSuccess();
                    splashPresented = false;
                }
                BaseSingleton.getInstance().resetState();
                splashAds.remove(adData.getId());
            }

            @Override
            public void onNoAD(AdError adError) {
                splashAds.remove(adData.getId());
                // These four error codes are reported as open failures and reset singleton state.
                // Any other code is reported as a load error.
                if (adError.getErrorCode() == 5012 || adError.getErrorCode() == 4004
                        || adError.getErrorCode() == 4005 || adError.getErrorCode() == 4015) {
                    BaseSingleton.getInstance().resetState();
                    adData.onOpenFail(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                } else {
                    Log.i("GDTAgent", "LoadSplashADFail, eCode=" + adError.getErrorCode() + ", errorMsg=" + adError.getErrorMsg());
                    adData.onLoadError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                }
            }

            @Override
            public void onADClicked() {
                Log.i("GDTAgent", "SplashADClicked");
                adData.onClicked();
            }

            @Override
            public void onADExposure() {
                Log.i("GDTAgent", "SplashADExposure");
                adData.reportShow();
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                Log.i("GDTAgent", "SplashADTick " + millisUntilFinished + "ms");
            }

            @Override
            public void onADPresent() {
                Log.i("GDTAgent", "SplashADPresent");
                splashPresented = true;
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                Log.i("GDTAgent", "Splash  onADLoaded  l = "+expireTimestamp);
                adData.onLoadSuccess();
                adData.onDataLoaded();
            }
        });

        // Only fetches the ad. Showing happens later in showSplashAd, which finds this instance by
        // id, so it is stored right after the fetch starts.
        splashAD.fetchAdOnly();
        splashAds.put(adData.getId(), splashAD);
    }

    public void cancelSplash(final AdData adData) {
    }

    public void preloadVideo(AdData adData){
        adData.close();
        BaseSingleton.getInstance().preloadAd();
    }

    public void loadVideo(final AdData adData){
        Log.i("GDTAgent","loadVideo  adParam id ="+adData.getId());
        // Example: video id 3 with code "X" is stored and a request id 5 with code "X" arrives. Id
        // 5 goes into pendingRequests and is loaded only after id 3 closes or hits a load error.
        if(rewardVideoAds.size() >= 1){
            int sameCodeCount = 0;
            for(int index=0;index < rewardVideoAds.size();index++) {
                RewardVideoAD rewardVideoAD= rewardVideoAds.valueAt(index);
                String codeId = findAdCode(rewardVideoAD);
                if(adData.getCode().equals(codeId)){
                    sameCodeCount++;
                    Log.i("GDTAgent","Already have one same code ad,put it to the next load");
                    // Keyed by the request id, so several matching stored ads still leave one
                    // pending entry for this request.
                    pendingRequests.put(adData.getId(), adData);
                }
            }
            if(sameCodeCount != 0){
                return;
            } else {
                Log.i("GDTAgent","Don't have the same code ad,load it now");
            }
        }
        createRewardVideo(adData);
    }

    /**
     * Reads the ad code back from the SDK object by reflection. It returns the value of the first
     * field that holds a String, in the order getDeclaredFields gives them, checking only the
     * class's own fields. It returns null if no field holds a String or if reflection throws.
     */
    public final String findAdCode(RewardVideoAD rewardVideoAD){
        String codeId = null;
        try{
            Class cls = rewardVideoAD.getClass();
            Field[] fields = cls.getDeclaredFields();
            for (Field field : fields){
                // Looks the field up again by name before making it accessible so its value can be
                // read.
                Field fieldmember = cls.getDeclaredField(field.getName());
                fieldmember.setAccessible(true);
                Object object = fieldmember.get(rewardVideoAD);
                if(object instanceof String){
                    codeId = (String) object;
                    break;
                }
            }
        } catch (NoSuchFieldException e){
            Log.i("GDTAgent","NoSuchFieldException:"+e.getMessage());
        } catch (IllegalAccessException e){
            Log.i("GDTAgent","IllegalAccessException:"+e.getMessage());
        }
        return codeId;
    }

    /**
     * Builds the SDK video with a listener tied to this AdData, attaches server-side verification
     * data, starts the load and stores the ad under the request id.
     */
    public final void createRewardVideo(final AdData adData){
        if(adData != null) {
            adData.accumulatePauseTime();
        }
        RewardVideoAD rewardVideoAD = new RewardVideoAD(AdSdkManager.getManager().getApplication(), adData.getCode(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Log.i("GDTAgent", "loadVideo onADLoad,id" + adData.getId());
                adData.onDataLoaded();
            }

            @Override
            public void onVideoCached() {
                Log.i("GDTAgent", "Video load success,id" + adData.getId());
                adData.onLoadSuccess();
            }

            @Override
            public void onADShow() {
                Log.i("GDTAgent", "loadVideo onADShow,id" + adData.getId());
                adData.reportShow();
            }

            @Override
            public void onADExpose() {
                Log.i("GDTAgent", "loadVideo onADExpose,id" + adData.getId());
                adData.reportShow();
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // Both this and onVideoComplete set the flag, so either one is enough for
                // onADClose to report success.
                rewardGranted = true;
                Log.i("GDTAgent", "Video onReward," + map.toString() + ",id" + adData.getId());
                adData.onReward();
            }

            @Override
            public void onADClick() {
                Log.i("GDTAgent", "loadVideo onADClick");
                adData.onClicked();
            }

            @Override
            public void onVideoComplete() {
                Log.i("GDTAgent", "loadVideo onVideoComplete");
                rewardGranted = true;
            }

            @Override
            public void onADClose() {
                Log.i("GDTAgent", "loadVideo onADClose");
                // Success or failure is decided only at close. Without a granted reward the user
                // sees a toast and the request gets an open failure.
                if (rewardGranted) {
                    adData.onOpenSuccess();
                } else {
                    adData.onOpenFail("","Video is not complete or reward");
                    Toast.makeText(AdSdkManager.getManager().getApplication(), "视频未播放完成,不能获取奖励", Toast.LENGTH_SHORT).show();
                }
                adData.close();
                rewardVideoAds.remove(adData.getId());
                // Closing frees this code's slot, so one waiting request is loaded through
                // loadVideo, which defers it again if another stored video shares its code.
                if(pendingRequests.size() > 0){
                    AdData toLoadRequest = pendingRequests.valueAt(0);
                    pendingRequests.remove(toLoadRequest.getId());
                    loadVideo(toLoadRequest);
                }
            }

            @Override
            public void onError(AdError adError) {
                Log.i("GDTAgent", "loadVideo   adError " + adError.getErrorMsg());
                // Codes 4014 and 4015, or an error after the ad was shown or opened, are treated
                // as show-time failures. Everything else counts as a load failure, which frees the
                // slot.
                if(adError.getErrorCode() == 4015 || adError.getErrorCode() == 4014 ||
                        adData.getStatus() == AdData.STATUS_SHOWN || adData.getStatus() == AdData.STATUS_OPENED){
                    // An error with this exact message text sets the reward flag instead of
                    // failing, so the later close reports success.
                    if(adError.getErrorMsg().contains("同一条广告不允许多次展示")) {
                        rewardGranted = true;
                    } else {
                        adData.onOpenFail(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                    }
                } else {
                    adData.onLoadError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                    // Same cleanup as on close: drop the failed video and resume one pending
                    // request.
                    rewardVideoAds.remove(adData.getId());
                    if(pendingRequests.size() > 0){
                        AdData toLoadRequest = pendingRequests.valueAt(0);
                        pendingRequests.remove(toLoadRequest.getId());
                        loadVideo(toLoadRequest);
                    }
                }
            }
        });

        JSONObject customData = new JSONObject();
        try {
            // tradeId and sid go into the verification custom data. A JSONException is only
            // printed, and the options are still built from whatever was added.
            customData.put("tradeId", adData.getTradeId());
            customData.put("sid", adData.getSid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setUserId(Utils.get_androidid())
                .setCustomData(customData.toString())
                .build();
        rewardVideoAD.setServerSideVerificationOptions(options);
        rewardVideoAD.loadAD();
        // Stored after loadAD is called, and callbacks and showRewardVideo look the ad up by this
        // id.
        rewardVideoAds.put(adData.getId(), rewardVideoAD);
    }

    /**
     * 打开物料
     */
    public void showSplashAd(final AdData adData, AdViewHost container){
        if(container == null || container.getActivity() == null) {
            Log.i("GDTAgent", "Splash open failed,adContainer is null");
            adData.onOpenFail("", "adContainer is null");
            return;
        }
        // Showing is handed to BaseSingleton with the fetched SplashAD. If nothing was fetched for
        // this id, or the fetch has already failed, the request gets an open failure.
        if(splashAds.get(adData.getId()) != null) {
            BaseSingleton.getInstance().showSplash(container, splashAds.get(adData.getId()), adData);
        } else {
            adData.onOpenFail("","Splash is null");
        }
    }

    public void showRewardVideo(final AdData adData, AdViewHost container){
        // Cleared before each show so that a reward from an earlier video cannot count for this
        // one.
        rewardGranted = false;
        RewardVideoAD rewardVideoAD = rewardVideoAds.get(adData.getId());
        if(rewardVideoAD != null && !rewardVideoAD.hasShown() && container != null && container.getActivity() != null) {
            rewardVideoAD.showAD(container.getActivity());
        } else {
            // The failure message names the first check that failed, in the order: no ad, already
            // shown, no container, no activity.
            adData.onOpenFail("",rewardVideoAD == null ? "rewardVideoAD is null" : rewardVideoAD.hasShown() ? "rewardVideoAD hasShown" : container == null ? "container is null" :
                    container.getActivity() == null ? "container.getActivity is null":"openVideo  unknow error");
        }
    }

}
