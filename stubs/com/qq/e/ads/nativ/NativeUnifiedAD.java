// Stands in for the GDT ad SDK's NativeUnifiedAD: a load is filled at once with ads whose icon and
// picture are a placeholder image file (or fails as GDTAdSdk.failNext asks).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    public Context context;
    public String posId;
    public NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(final int count) {
        final AdError error = GDTAdSdk.takeError();
        GDTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                String image = placeholderImage();
                if (error != null || image == null) {
                    listener.onNoAD(error != null ? error : new AdError(5004, "no image"));
                    return;
                }
                List<NativeUnifiedADData> list = new ArrayList<>();
                for (int i = 1; i <= count; i++) {
                    list.add(new NativeUnifiedADData("广点通原生广告 " + i, "原生广告 " + posId, image, image, "查看详情"));
                }
                listener.onADLoaded(list);
            }
        }, 0);
    }

    /**
     * A solid 320x180 picture written once to the app's cache folder; returns its path.
     */
    public final String placeholderImage() {
        File file = new File(context.getCacheDir(), "gdt_placeholder.png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(0, 131, 143));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return null;
            }
        }
        return file.getPath();
    }
}
