package union.ad.sdk.core.net;

/**
 * The listeners a union native ad reports to: its video, its show and click, its APK download.
 */
public class AdListeners {

    public interface VideoListener {
        void onVideoPrepared();

        void onVideoLoadFailed(String msg);

        void onVideoError(String msg);

        void onVideoPlayStart();

        void onVideoPause();

        void onVideoComplete();
    }

    public interface AdInteractionListener {
        void onShow();

        void onClick();
    }

    public interface DownloadListener {
        void onDownloadStart();

        void onProgress(int percent);

        void onDownloadFinished();

        void onInstalled(String packageName);

        void onDownloadFailed(String msg);
    }
}
