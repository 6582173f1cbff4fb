// Stands in for the union ad SDK's native ad loader: hands back native ad items built from the request.
package ad.union.sdk.api.ads;

import android.content.Context;

import com.fenvirix.appunion.sdk.newapi.NativeData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeAdLoader {
    /**
     * The ad server the items' image, landing page and show/click reports point at (this machine).
     */
    public static String server = "http://localhost:8080/union";
    public final Context context;
    public final String code;

    public interface LoadListener {
        void onNativeLoaded(List<NativeData> list);

        void onLoadError(String msg);
    }

    public NativeAdLoader(Context context, String code) {
        this.context = context;
        this.code = code;
    }

    /**
     * count items, each a web-page ad with one picture.
     */
    public void load(final int count, final LoadListener listener) {
        final String error = UnionSdk.takeError();
        UnionSdk.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onLoadError(error);
                    return;
                }
                List<NativeData> list = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    NativeData data = new NativeData(context);
                    data.setAdId(code + "_" + i);
                    data.setAdType("msg");
                    data.setTitle("Union ad " + code);
                    data.desc = "Native ad " + (i + 1) + " of " + count;
                    data.setButtonText("Open");
                    data.setImageUrl(server + "/image/" + code + ".png");
                    data.setUrls(Collections.singletonList(data.getImageUrl()));
                    data.setReportUrl(server + "/show");
                    data.setBaseUrl(server + "/click");
                    data.setTargetUrl(server + "/landing/" + code);
                    data.setActionType(2);
                    list.add(data);
                }
                listener.onNativeLoaded(list);
            }
        });
    }
}
