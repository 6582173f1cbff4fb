package adsdk.ad.media.video.listener;

/**
 * Playback events of one video view: MediaView and IJKVideoView report through it, and the union
 * native ad listens with it while its video is prepared and played.
 */
public interface VideoPlayerListener {
    void onVideoStart();

    void onVideoPrepared();

    void onVideoError(String errorMsg);

    void onVideoPause();

    void onVideoComplete();
}
