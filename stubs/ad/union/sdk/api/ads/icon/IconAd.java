// Stands in for the union ad SDK's icon ad: hands back a placeholder icon view.
package ad.union.sdk.api.ads.icon;

import android.content.Context;
import android.view.View;

import ad.union.sdk.api.ads.UnionSdk;

public class IconAd {
    public final Context context;
    public final String code;

    public interface AdListener {
        void onLoadFailed(String msg);

        void onLoaded(View view);

        void onAdClicked();

        void onAdShow();
    }

    public IconAd(Context context, String code) {
        this.context = context;
        this.code = code;
    }

    public void load(final AdListener listener) {
        final String error = UnionSdk.takeError();
        UnionSdk.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onLoadFailed(error);
                    return;
                }
                listener.onLoaded(UnionSdk.placeholder(context, "Icon", 0xffe91e63,
                        listener::onAdClicked, listener::onAdShow));
            }
        });
    }
}
