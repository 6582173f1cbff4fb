// Stands in for the union ad SDK's banner ad: hands back a placeholder banner view.
package ad.union.sdk.api.ads.banner;

import android.content.Context;
import android.view.View;

import ad.union.sdk.api.ads.UnionSdk;

public class BannerAd {
    public final Context context;
    public final String code;

    public interface AdListener {
        void onLoaded(View view);

        void onClosed();

        void onShow();

        void onClicked();

        void onFailed(String msg);
    }

    public BannerAd(Context context, String code) {
        this.context = context;
        this.code = code;
    }

    public void load(final AdListener listener) {
        final String error = UnionSdk.takeError();
        UnionSdk.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onFailed(error);
                    return;
                }
                listener.onLoaded(UnionSdk.placeholder(context, "Banner " + code, 0xff3f51b5,
                        listener::onClicked, listener::onShow));
            }
        });
    }
}
