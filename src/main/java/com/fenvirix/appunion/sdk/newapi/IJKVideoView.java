/*
 * Plays a video URL through an Android MediaPlayer that draws onto a TextureView, which the
 * constructor creates and adds as a full-size child. prepare() sets the data source and callbacks
 * and prepares asynchronously. start() passes the isStart() gate, waits for onPrepared if needed,
 * then starts playback together with a 10 ms Timer poll. The poll reports the first start to the
 * VideoPlayerListener and broadcasts a restart intent when playback stalls. Window attach,
 * visibility and surface-texture callbacks drive start and pause, and stop() releases everything
 * so a later start() rebuilds it from the stored url.
 */
package com.fenvirix.appunion.sdk.newapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Timer;
import java.util.TimerTask;

import com.app.base.common.log.AdLogger;
import adsdk.ad.media.video.listener.VideoPlayerListener;

public class IJKVideoView extends FrameLayout{
    public MediaPlayer mediaPlayer;
    public VideoPlayerListener listener;
    public Surface surface;
    public TextureView textureView;
    public String url,videoType;
    /**
     * Written on the UI thread and read by the Timer thread without locking. needsResume is set
     * when the surface texture is destroyed, and started stops a second restart once the surface
     * comes back.
     */
    public boolean initialized,started,needsResume,error,videoStarting;
    /**
     * Last value read by getCurrentProgress(); it keeps the old value when the player throws.
     */
    public int currentPosition;
    /**
     * Copy of currentPosition taken one second after each poll tick, so the poll compares the
     * position against itself about a second earlier.
     */
    public int lastPosition;
    /**
     * Action of the broadcast Intent sent when the poll finds playback stalled.
     */
    public String restartAction = "action_restart";
    public String TAG = "IJKVideoView";
    public boolean videoFinished = false;
    public boolean attached = false;
    // A start asked for while the player prepares waits for onPrepared.
    public boolean prepared,startWhenPrepared;
    // The poll of the latest start(); cancelled on the next start, pause, completion and stop.
    public Timer pollTimer;

    public IJKVideoView(Context context) {
        this(context,null);

    }

    public IJKVideoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);

    }

    public IJKVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        // Every constructor ends here, so the player and texture view exist before the view is
        // attached.
        initPlayer();

    }
    public Bitmap decodeFrame() {
        return textureView.getBitmap();
    }
    /**
     * Returns -1 with no player or after completion; otherwise refreshes and returns
     * currentPosition, falling back to the cached value if the player throws.
     */
    public synchronized int getCurrentProgress() {
        if ((mediaPlayer != null) && (!videoFinished)){
            try{
                currentPosition = mediaPlayer.getCurrentPosition();
            }catch (Exception e){
                AdLogger.log(TAG,"currentPosition e:" + e.getMessage());
            }finally {
                AdLogger.log(TAG,"currentPosition:" + currentPosition);
            }
            return currentPosition;
        }
        return -1;
    }

    /**
     * Returns 0 with no player; otherwise the player's int duration widened to long.
     */
    public long getDuration(){
        if (mediaPlayer != null){
            return mediaPlayer.getDuration();
        }else {
            return 0;
        }
    }

    /**
     * False for the types "video" and "plaqueVideo"; for any other type, or none, true exactly
     * when a player exists. MediaView.destroy uses this to decide whether to stop.
     */
    public boolean isMuteVideo(){
        if ((!TextUtils.isEmpty(videoType)) &&(videoType.equals("video"))){
            return false;
        }else if ("plaqueVideo".equals(videoType)){
            return false;
        }
        return mediaPlayer != null;
    }
    public synchronized boolean isPlaying(){
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }
    /**
     * Gate for start(). "videoMsg" never starts here; other types need an unfinished player, or a
     * URL to rebuild one from after stop(), on an attached, shown view.
     */
    public boolean isStart(){
        if ((!TextUtils.isEmpty(videoType)) &&(videoType.equals("videoMsg"))){
            return false;
        }
        return !videoFinished && (mediaPlayer != null || url != null) && attached && isShown();
    }
    /**
     * Starting 200 ms after attachment gives the view time to become shown; start() re-checks
     * isStart(), so a detach in the meantime cancels it.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Log.i(TAG, "Attached To Window ");
        attached = true;
        IJKVideoView.this.postDelayed(new Runnable() {
            @Override
            public void run() {
                IJKVideoView.this.start();
            }
        },200);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i(TAG, "Detached From Window ");
        attached = false;

    }
    /**
     * While needsResume is set, visibility changes neither pause nor start. A change to VISIBLE
     * only clears started so that onSurfaceTextureAvailable can do the restart.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!needsResume) {
            if (visibility == View.INVISIBLE) {
                Log.i(TAG, "onVisibilityChanged = INVISIBLE,pause video");
                // Clearing attached makes isStart() refuse until the view is shown or attached
                // again; GONE leaves attached unchanged.
                attached = false;
                pause();
            } else if (visibility == View.VISIBLE) {
                Log.i(TAG, "onVisibilityChanged = VISIBLE,start video");
                attached = true;
                started = true;
                start();
            } else {
                Log.i(TAG, "onVisibilityChanged = GONE");
            }
        }else {
            if (visibility == View.VISIBLE){
                started = false;
            }
        }
    }

    /**
     * Keeps one Surface for the current texture and moves it onto the player whenever a new
     * texture arrives.
     */
    public TextureView.SurfaceTextureListener surfaceListener =  new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Log.i(TAG, "onSurfaceTextureAvailable");
            Surface s = new Surface(surface);
            // The previous Surface is released before being replaced, so only one is held at a
            // time.
            if (IJKVideoView.this.surface != null) IJKVideoView.this.surface.release();
            IJKVideoView.this.surface = s;

            if (mediaPlayer != null) mediaPlayer.setSurface(s);
            // Restarts only after a destroy/recreate cycle (needsResume), before completion, and
            // only if the visibility path has not started playback already.
            if (needsResume && !videoFinished && !started) {
                needsResume = false;
                started = true;
                IJKVideoView.this.start();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            Log.i(TAG, "onSurfaceTextureSizeChanged");
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            Log.i(TAG, "onSurfaceTextureDestroyed");
            // Marks the view for restart, pauses, and re-prepares the same url. Because reset
            // clears prepared, the next start() waits for onPrepared.
            needsResume = true;
            pause();
            reset(url);
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    /**
     * Does nothing once initialized is set; stop() clears it so start() can build a fresh player
     * and texture view.
     */
    public final void initPlayer(){
        Log.i(TAG,"init:"+ initialized);
        if(!initialized) {
            initialized = true;

            mediaPlayer = new MediaPlayer();

            // From API 24 (N) the audio route is set with AudioAttributes; older releases use the
            // legacy music stream type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                AudioAttributes aa = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();

                mediaPlayer.setAudioAttributes(aa);
            }else{
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }

            textureView = new TextureView(getContext());
            FrameLayout.LayoutParams textureViewParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            addView(textureView,textureViewParams);
            textureView.setSurfaceTextureListener(surfaceListener);

        }
    }

    /**
     * Only a playing player is paused, and the listener hears onVideoPause only in that case.
     */
    public void pause(){
        if (isPlaying()){
            mediaPlayer.pause();
            // A paused position is no stall: the poll ends here and the next start() begins a new one.
            if (pollTimer != null) pollTimer.cancel();
            if (listener != null){
                listener.onVideoPause();
            }

        }

    }

    /**
     * Stores url, listener and type for later rebuilds, then resets the player so a data source
     * can be set again, and prepares it asynchronously. Exceptions from these calls reach the
     * passed listener's onVideoError instead of propagating.
     */
    public void prepare(String url, final VideoPlayerListener listener, String videoType){

        this.listener = listener;
        this.url = url;
        this.videoType = videoType;
        try{
            prepared = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
                    prepared = true;
                    IJKVideoView.this.listener.onVideoPrepared();
                    // Carries out a start() that arrived before preparation ended.
                    if (startWhenPrepared) {
                        startWhenPrepared = false;
                        IJKVideoView.this.start();
                    }

                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // The error flag is set only when a listener is registered.
                    if (IJKVideoView.this.listener != null){
                        IJKVideoView.this.listener.onVideoError("setOnErrorListener,what="+what+",extra="+extra);
                        error = true;
                    }
                    Log.i(TAG,"what="+what+",extra="+extra);
                    // Returning false makes MediaPlayer also call the completion listener, which
                    // then sees error set and skips onVideoComplete.
                    return false;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.i(TAG, "Video completed");
                    if (pollTimer != null) pollTimer.cancel();
                    if (IJKVideoView.this.listener != null) {
                        // After an error, completion neither reports onVideoComplete nor sets
                        // videoFinished, so seekTo and getCurrentProgress keep working.
                        if (!error) {
                            IJKVideoView.this.listener.onVideoComplete();
                            videoFinished = true;
                        }
                    }
                }
            });

            mediaPlayer.prepareAsync();
        }catch(Exception e){
            listener.onVideoError(e.getMessage());
        }
    }

    /**
     * Re-prepares with the given url but swallows any failure and installs no callbacks;
     * onPrepared comes from those set by prepare.
     */
    public void reset(String url){
        try{
            prepared = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        }catch(Exception e){

        }

    }
    /**
     * Ignored once playback has completed.
     */
    public void seekTo(int progress){
        if ((mediaPlayer != null) && (!videoFinished)){
            mediaPlayer.seekTo(progress);
        }

    }
    public void setVolume(float left,float right){
        if (mediaPlayer != null){
            mediaPlayer.setVolume(left,right);
        }
    }
    public void setmListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Each call that passes the gates resets error and videoStarting and replaces any earlier
     * poll, so onVideoStart fires once per start.
     */
    public void start(){
        AdLogger.log(TAG,"isVisible:" + this.attached);
        AdLogger.log(TAG,"isVideoFinished:" + this.videoFinished);
        if (!isStart()){
            return;
        }
        AdLogger.log(TAG,"mSurface:" + this.surface);
        AdLogger.log(TAG,"isInit:" + this.initialized);

        error = false;
        videoStarting = false;
        // After stop() the player is gone; the player and texture view are rebuilt and prepared
        // from the stored url, which leaves prepared false and defers the start below.
        if (!initialized) {
            initPlayer();
            prepare(url, listener,videoType);

        }
        // start() on a preparing player is an error; onPrepared starts it instead.
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }

        if (mediaPlayer != null) {
            if (pollTimer != null) pollTimer.cancel();
            final Timer timer = new Timer();
            pollTimer = timer;
            // Polls every 10 ms on the Timer thread. Anything touching the view, context or
            // listener is posted to the UI thread; the player is asked only through the
            // synchronized getCurrentProgress() and isPlaying(), so stop() cannot release it mid-call.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (videoFinished){
                        timer.cancel();
                        return;
                    }
                    // Values up to 10 ms, and -1 after completion, are skipped, so onVideoStart
                    // waits for real progress.
                    if (getCurrentProgress() <= 10){
                        return;
                    }
                    // Example: a tick sees 5000, and a second later lastPosition becomes 5000. If
                    // the player still reports 5000 and is not playing after it had started, the
                    // restart broadcast is sent once and the poll ends.
                    if (lastPosition == currentPosition) {
                        Log.i(TAG,"--lastPosition--" + isPlaying());
                        // Playback has stalled: broadcast a restart request
                        if (videoStarting &&
                                (!isPlaying()) &&
                                (mediaPlayer != null) &&
                                (attached || isShown())){
                            IJKVideoView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent mIntent = new Intent();
                                    mIntent.setAction(restartAction);
                                    getContext().sendBroadcast(mIntent);
                                }
                            });
                            timer.cancel();
                        }
                    }
                    // Runs on every tick past the 10 ms threshold, so the UI thread copies
                    // currentPosition into lastPosition one second after each tick.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lastPosition = currentPosition;
                        }
                    },1000);



                    IJKVideoView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            // videoStarting makes this report happen once per start() even though
                            // a runnable is posted every tick.
                            if ((!videoStarting) && (attached || isShown())) {
                                Log.i(TAG,"--onVideoStartPlay--");
                                videoStarting = true;
                                if (listener != null){
                                    listener.onVideoStart();
                                }
                            }
                        }
                    });
                }
            },0,10);
            // The poll is scheduled before the player starts; its first ticks return early until
            // the position passes 10.
            mediaPlayer.start();
            Log.i(TAG,"start Video");
        }
    }
    /**
     * Only acts on an unfinished player. Synchronized with getCurrentProgress and isPlaying so the
     * poll never reads a half-released player.
     */
    public synchronized void stop(){
        if ((mediaPlayer != null) &&(!videoFinished)) {
            AdLogger.log(TAG,"--stop--");
            if (pollTimer != null) pollTimer.cancel();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            if (textureView != null) {
                // Detached first, so removing the view does not run onSurfaceTextureDestroyed,
                // which would set needsResume and reset the released player.
                textureView.setSurfaceTextureListener(null);
                ((ViewGroup) textureView.getParent()).removeView(textureView);

                textureView = null;
            }


            if (surface != null) {
                surface.release();
                surface = null;
            }

            // Clearing initialized lets the next start() rebuild the player from the stored url.
            initialized = false;
            videoFinished = false;
        }
    }
}
