// Stands in for the union ad SDK's interstitial video ad: plays through at once and closes.
package ad.union.sdk.api.ads.plaque;

import android.content.Context;

import ad.union.sdk.api.ads.UnionSdk;

/**
 * Loading goes through UnionSdk.load, and show plays no video: one posted task reports onAdShow,
 * then onAdClose, and never onAdClicked.
 */
public class PlaqueVideoAd {
    public final Context context;
    public final String code;

    public interface LoadListener extends UnionSdk.LoadListener {
    }

    public interface ShowListener {
        void onAdClose();

        void onAdShow();

        void onAdClicked();
    }

    public PlaqueVideoAd(Context context, String code) {
        this.context = context;
        this.code = code;
    }

    public void load(LoadListener listener) {
        UnionSdk.load(listener);
    }

    public void show(final ShowListener listener) {
        UnionSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onAdClose();
            }
        });
    }
}
