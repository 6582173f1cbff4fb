// Stands in for the union ad SDK's interstitial (plaque) ad: shows a placeholder in a dialog.
package ad.union.sdk.api.ads.plaque;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import ad.union.sdk.api.ads.UnionSdk;

public class PlaqueAd {
    public final Context context;
    public final String code;

    public interface LoadListener extends UnionSdk.LoadListener {
    }

    public interface ShowListener {
        void onAdShow();

        void onAdClose();

        void onAdClicked();
    }

    public PlaqueAd(Context context, String code) {
        this.context = context;
        this.code = code;
    }

    public void load(LoadListener listener) {
        UnionSdk.load(listener);
    }

    /**
     * Clicking the placeholder reports a click; dismissing the dialog closes the ad.
     */
    public void show(Activity activity, final ShowListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(UnionSdk.placeholder(activity, "Plaque " + code, 0xff009688,
                listener::onAdClicked, listener::onAdShow));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdClose();
            }
        });
        dialog.show();
    }
}
