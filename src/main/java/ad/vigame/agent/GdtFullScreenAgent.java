/*
 * Loads, shows and releases Tencent unified full-screen interstitial ads, keyed by AdData id, and
 * passes SDK callbacks on to the AdData result methods. Each load configures video options, starts
 * the full-screen load and stores the ad. Showing looks the ad up by id. shownFlags records
 * whether an ad was cached and then opened, and onADClosed uses it to decide whether to report
 * open success. After each close the ad is destroyed and the same request is loaded again.
 */
package ad.vigame.agent;

import android.util.Log;
import android.util.SparseArray;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;
import ad.kuaishou.model.AdViewHost;

public class GdtFullScreenAgent {
    /**
     * Holds the AdData passed to the most recent loadFullScreen call.
     */
    public AdData currentRequest;
    public String logTag="GDTUnifiedFullScreenAgent";
    public SparseArray<UnifiedInterstitialAD> interstitialAds=new SparseArray<UnifiedInterstitialAD>();
    /**
     * Per-id show state: false once the video is cached, true once the ad opens, removed at close.
     * A missing entry means the ad was never cached.
     */
    public SparseArray<Boolean> shownFlags=new SparseArray<Boolean>();

    public void loadFullScreen(final AdData adData) {
        currentRequest=adData;
        final UnifiedInterstitialAD unifiedInterstitialAD=new UnifiedInterstitialAD(AdSdkManager.getManager().getActivity(), adData.getCode(),
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        adData.onDataLoaded();
                        Log.d(logTag,"unifiedFullScreen plaque load success,id="+adData.getId());
                    }

                    @Override
                    public void onVideoCached() {
                        Log.d(logTag,"unifiedFullScreen plaque video cached");
                        adData.onLoadSuccess();
                        // Starts as false, so closing an ad that was cached but never opened
                        // reports no success.
                        shownFlags.put(adData.getId(),false);
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        Log.d(logTag,"unifiedFullScreen plaque load fail,errorCode="+adError.getErrorCode()+",errorMsg="+adError.getErrorMsg());
                        adData.onLoadError(String.valueOf(adError.getErrorCode()),adError.getErrorMsg());
                        // A failed load is removed from the map and destroyed, so a later show
                        // with this id reports an open failure.
                        UnifiedInterstitialAD failed=interstitialAds.get(adData.getId());
                        interstitialAds.remove(adData.getId());
                        if(failed!=null){
                            failed.destroy();
                        }
                    }

                    @Override
                    public void onADOpened() {
                        Log.d(logTag,"unifiedFullScreen plaque opened,id="+adData.getId());
                        shownFlags.put(adData.getId(),true);
                    }

                    @Override
                    public void onADExposure() {
                        Log.d(logTag,"unifiedFullScreen plaque onADExposure,id="+adData.getId());
                        adData.reportShow();
                    }

                    @Override
                    public void onADClicked() {
                        Log.d(logTag,"unifiedFullScreen plaque clicked,id="+adData.getId());
                        adData.onClicked();
                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADClosed() {
                        Log.d(logTag,"unified plaque closed");
                        // Checks for null first because unboxing a missing Boolean would throw. An
                        // ad closed before caching skips the success report.
                        if(shownFlags.get(adData.getId())!=null){
                            if(shownFlags.get(adData.getId())) {
                                adData.onOpenSuccess();
                            }
                            shownFlags.remove(adData.getId());
                        }
                        adData.close();
                        UnifiedInterstitialAD old=interstitialAds.get(adData.getId());
                        interstitialAds.remove(adData.getId());
                        if(old!=null){
                            Log.d(logTag,"unified plaque destroy");
                            old.close();
                            old.destroy();
                        }
                        // The request just closed is reloaded, so its own slot is refilled.
                        loadFullScreen(adData);
                    }

                    @Override
                    public void onRenderSuccess() {
                        Log.d(logTag,"unifiedFullScreen plaque onRenderSuccess,id="+adData.getId());
                    }

                    @Override
                    public void onRenderFail() {
                        Log.d(logTag,"unifiedFullScreen plaque onRenderFail,id="+adData.getId());
                    }
                });
        // Video options are set before loadFullScreenAD starts the load.
        configureVideo(unifiedInterstitialAD);
        unifiedInterstitialAD.loadFullScreenAD();
        unifiedInterstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
                Log.i(logTag,"onVideoInit");
            }

            @Override
            public void onVideoLoading() {
                Log.i(logTag,"onVideoLoading");
            }

            @Override
            public void onVideoReady(long videoDuration) {
                Log.i(logTag,"onVideoReady,"+videoDuration);
            }

            @Override
            public void onVideoStart() {
                Log.i(logTag,"onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.i(logTag,"onVideoPause");
            }

            @Override
            public void onVideoComplete() {
                Log.i(logTag,"onVideoComplete");
            }

            @Override
            public void onVideoError(AdError adError) {
                Log.i(logTag,"onVideoError,errorCode="+adError.getErrorCode()+",message="+adError.getErrorMsg());
            }

            @Override
            public void onVideoPageOpen() {
                Log.i(logTag,"onVideoPageOpen");
            }

            @Override
            public void onVideoPageClose() {
                Log.i(logTag,"onVideoPageClose");
            }
        });
        // Stored after the load call. The callbacks and showFullScreen look the ad up by this id.
        interstitialAds.put(adData.getId(), unifiedInterstitialAD);
    }

    /**
     * Configures muted autoplay with cover image and progress bar and no detail page, and bounds
     * video duration to between 5 and 60.
     */
    public final void configureVideo(UnifiedInterstitialAD unifiedInterstitialAD){
        VideoOption.Builder videoBuilder=new VideoOption.Builder();
        VideoOption videoOption=videoBuilder.setAutoPlayMuted(true)
                .setEnableDetailPage(false)
                .setAutoPlayPolicy(1)
                .setNeedCoverImage(true)
                .setNeedProgressBar(true)
                .build();
        unifiedInterstitialAD.setVideoOption(videoOption);
        unifiedInterstitialAD.setMinVideoDuration(5);
        unifiedInterstitialAD.setMaxVideoDuration(60);
    }

    /**
     * Removes, closes and destroys the stored ad and closes the request. Unlike a user close, it
     * does not load a new ad.
     */
    public void releaseFullScreen(final AdData adData) {
        UnifiedInterstitialAD old=interstitialAds.get(adData.getId());
        interstitialAds.remove(adData.getId());
        if(old!=null){
            old.close();
            old.destroy();
        }
        adData.close();
    }

    public void showFullScreen(final AdData adData, AdViewHost container){
        Log.i(logTag,"open unified FullScreenIntersitial");
        UnifiedInterstitialAD unifiedInsterstitialAD=interstitialAds.get(adData.getId());
        // Shows only when the ad was loaded and the host has an activity.
        if( unifiedInsterstitialAD != null && container != null && container.getActivity()!= null) {
            unifiedInsterstitialAD.showFullScreenAD(container.getActivity());
        } else {
            // On any failed check the stored ad is dropped and destroyed, so the request needs a
            // new loadFullScreen before it can show.
            interstitialAds.remove(adData.getId());
            if(unifiedInsterstitialAD!=null){
                unifiedInsterstitialAD.destroy();
            }
            adData.onOpenFail("","unifiedInterstitialAD is null");
        }
    }
}
