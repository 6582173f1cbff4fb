// Stands in for the union ad SDK's reward video ad: plays through at once (or is closed early when
// a test asks) and closes.
package ad.union.sdk.api.ads.reward;

import android.content.Context;

import ad.union.sdk.api.ads.UnionSdk;

public class RewardVideoAd {
    public final Context context;
    public final String code;

    public interface LoadListener extends UnionSdk.LoadListener {
    }

    public interface ShowListener {
        void onVideoShow();

        void onVideoPause();

        void onVideoStart();

        void onVideoFinished();

        void onAdClose();

        void onAdClicked();
    }

    public RewardVideoAd(Context context, String code) {
        this.context = context;
        this.code = code;
    }

    public void load(LoadListener listener) {
        UnionSdk.load(listener);
    }

    public void show(final ShowListener listener) {
        final boolean early = UnionSdk.takeCloseEarly();
        UnionSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoShow();
                listener.onVideoStart();
                if (!early) {
                    listener.onVideoFinished();
                }
                listener.onAdClose();
            }
        });
    }
}
