/*
 * Hosts one IJKVideoView that fills this layout and is created in the constructor. Before prepare,
 * only onVideoStart is forwarded, to an optional VideoStartListener. prepare() installs the
 * caller's listener and starts muted, and setVoiceOpen() switches between full volume and silence.
 */
package com.fenvirix.appunion.sdk.newapi;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import adsdk.ad.media.video.listener.VideoPlayerListener;

public class MediaView extends FrameLayout{
    public IJKVideoView videoView ;

    public VideoStartListener videoListener;

    public interface VideoStartListener{
        void onVideoStart();

    }
    public void setmVideoListener(VideoStartListener listener) {
        this.videoListener = listener;
    }


    public final void initView(Context context) {
        videoView = new IJKVideoView(context);
        // IJKVideoView.prepare stores its own listener, replacing this forwarding one, so after
        // prepare onVideoStart goes to the caller's listener instead.
        videoView.setmListener(new VideoPlayerListener() {
            @Override
            public void onVideoStart() {
                if (videoListener != null){
                    videoListener.onVideoStart();
                }
            }

            @Override
            public void onVideoPrepared() {

            }

            @Override
            public void onVideoError(String errorMsg) {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoComplete() {

            }
        });
        FrameLayout.LayoutParams videoViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(videoView,videoViewParams);
    }

    public void destroy(){
        // Stops the player only when isMuteVideo() is true, which excludes the types "video" and
        // "plaqueVideo".
        if (videoView != null && videoView.isMuteVideo()){
            videoView.stop();
        }

        destroyDrawingCache();
    }

    public void prepare(String url,VideoPlayerListener listener,String videoType){
        this.videoView.prepare(url,listener,videoType);
        // Volume is zeroed right after prepare, so playback starts silent until
        // setVoiceOpen(true).
        this.videoView.setVolume(0,0);

    }
    public void startVideo(){

        // Made visible first because isStart() requires isShown() before start() does anything.
        this.videoView.setVisibility(VISIBLE);
        this.videoView.start();
        Log.i("IJKVideoView","shown:"+videoView.isShown());
    }

    public void setVoiceOpen(boolean isOpen){
        if(isOpen){
            videoView.setVolume(1,1);
        }else {
            videoView.setVolume(0, 0);
        }
    }

    public MediaView(Context context) {
        this(context,null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

}
