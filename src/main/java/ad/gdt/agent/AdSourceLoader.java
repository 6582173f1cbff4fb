package ad.gdt.agent;

import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;

import ad.kuaishou.model.AdSdkManager;

/**
 * Starts the GDT SDK for the ad config's gdt source, whose sourceId is the GDT app id.
 */
public class AdSourceLoader {
    public static void load(String sourceId) {
        Log.i("GDTAdapter", "GDT init, sourceId=" + sourceId);
        GDTAdSdk.init(AdSdkManager.getManager().getApplication(), sourceId);
    }
}
