/*
 * Turns the first native ad from a message-ad load into a NativeAdData and hands it to the AdData,
 * or reports a load error. On the way it copies the ad's text, images and optional media view. It
 * also wires the SDK's video and download callbacks to whichever media and download listeners the
 * NativeAdData holds when each event fires. View registration goes to MsgNativeDataListener, which
 * keeps this callback so that click and show events reach the same AdData.
 */
package ad.vigame.agent;

import android.util.Log;

import com.fenvirix.appunion.sdk.newapi.NativeData;

import ad.kuaishou.model.AdData;
import ad.kuaishou.model.AdSdkManager;
import com.adsdk.core.render.NativeAdData;
import ad.union.sdk.api.ads.NativeAdLoader;
import union.ad.sdk.core.net.AdListeners;

import java.util.List;

public class MsgLoadCallback implements  NativeAdLoader.LoadListener{
    /**
     * The target of every report, reached by MsgVideoClickListener through
     * MsgNativeDataListener.parent.
     */
    public final AdData adData;
    /**
     * The agent argument is not stored; only the AdData is kept.
     */
    public MsgLoadCallback(AdAgent agent, AdData data) {
        adData = data;
    }

    @Override
    public void onNativeLoaded(List<NativeData> list) {
        // onDataLoaded fires before the list is checked. An empty list or a null first item is
        // reported as a load error.
        adData.onDataLoaded();
        // A null list would throw here; only the first element is used, and any further ones are
        // ignored.
        if (list.size() > 0) {
            if (list.get(0) != null) {
                Log.i(AdAgent.LOG_TAG, "Msg data load success");
                NativeData nativeData = list.get(0);
                NativeAdData nativeAd = new NativeAdData(AdSdkManager.getManager().getApplication(), adData);
                nativeAd.setData(nativeData);
                // The icon URL comes from getImageUrl() and the logo bitmap from getIcon().
                nativeAd.setIconUrl(nativeData.getImageUrl());
                nativeAd.setLogoBitmap(nativeData.getIcon());
                nativeAd.setTitle(nativeData.getTitle());
                nativeAd.setDesc(nativeData.getDesc());
                nativeAd.setButtonText(nativeData.getButtonText());
                // This is the default render type. It switches to "video" below when getMediaView()
                // returns non-null.
                nativeAd.setRenderType("SignleImg");
                if (nativeData.getMediaView() != null) {
                    Log.i(AdAgent.LOG_TAG, "Msg type is video");
                    nativeAd.setRenderType("video");
                    // Each callback looks up the media listener when the event fires, so a
                    // listener set on nativeAd later still gets events; with no listener the event
                    // is dropped.
                    nativeData.setVideoListener(new AdListeners.VideoListener() {
                        @Override
                        public void onVideoLoadFailed(String msg) {
                            Log.i(AdAgent.LOG_TAG, "Msg video onVideoLoadFailed:"+msg);
                            if (nativeAd.getMediaListener() != null) {
                                // Both load and playback errors are forwarded with error code 0.
                                nativeAd.getMediaListener().onVideoAdError(0, msg);
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.i(AdAgent.LOG_TAG, "Msg video onVideoPlayFinish");
                            if (nativeAd.getMediaListener() != null) {
                                nativeAd.getMediaListener().onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            if (nativeAd.getMediaListener() != null) {
                                nativeAd.getMediaListener().onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            Log.i(AdAgent.LOG_TAG, "Msg video onVideoPlayStart");
                            if (nativeAd.getMediaListener() != null) {
                                nativeAd.getMediaListener().onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoError(String msg) {
                            Log.i(AdAgent.LOG_TAG, "Msg video onVideoPlayError:"+msg);
                            if (nativeAd.getMediaListener() != null) {
                                nativeAd.getMediaListener().onVideoAdError(0, msg);
                            }
                        }

                        @Override
                        public void onVideoPrepared() {
                            Log.i(AdAgent.LOG_TAG, "Msg video onVideoLoaded");
                            if (nativeAd.getMediaListener() != null) {
                                nativeAd.getMediaListener().onVideoLoad();
                            }
                        }
                    });
                    nativeAd.setMediaView(nativeData.getMediaView());
                }

                // Extra image URLs are added for both render types.
                nativeAd.addImages(nativeData.getUrls());
                // Progress, finish and failure are forwarded to the current download listener in
                // the same way; start is only logged and install is ignored.
                nativeData.setDownloadListener(new AdListeners.DownloadListener() {
                    @Override
                    public void onProgress(int percent) {
                        if (nativeAd.getDownloadListener() != null) {
                            nativeAd.getDownloadListener().onDownloadProgress(percent);
                        }
                    }

                    @Override
                    public void onDownloadFinished() {
                        Log.i(AdAgent.LOG_TAG, "Msg video onDownloadFinish");
                        if (nativeAd.getDownloadListener() != null) {
                            nativeAd.getDownloadListener().onDownloadFinish();
                        }
                    }

                    @Override
                    public void onInstalled(String name) {

                    }

                    @Override
                    public void onDownloadStart() {
                        Log.i(AdAgent.LOG_TAG, "Msg video onDownloadStart");
                    }

                    @Override
                    public void onDownloadFailed(String msg) {
                        Log.i(AdAgent.LOG_TAG, "Msg video onDownloadFailed:"+msg);
                        if (nativeAd.getDownloadListener() != null) {
                            nativeAd.getDownloadListener().onDownloadError(0, msg);
                        }
                    }
                });
                // When the renderer registers a view group, MsgNativeDataListener binds the SDK ad
                // to it and links its clicks and shows back to this callback's AdData.
                nativeAd.setRegisterListener(new MsgNativeDataListener(this, nativeData));
                // Returning right after the hand-off skips the empty-data error below.
                adData.handleNativeLoaded(nativeAd);
                Log.i(AdAgent.LOG_TAG, "Msg load success");
                return;
            }
        }
        // Reached for an empty list or a null first element.
        adData.onLoadError("", "Msg data is empty");
    }

    @Override
    public void onLoadError(String msg) {
        Log.e(AdAgent.LOG_TAG, "Msg load failed,errorMsg="+msg);
        // The SDK's load failure is passed on with its own message.
        adData.onLoadError("", msg);
    }
}
