package ad.gdt.agent;

import android.util.Log;

import ad.kuaishou.model.AdData;

/**
 * video and natVideo load and show through GdtAdAgent's reward video, whose player closes itself;
 * closing it from the app only ends the AdData.
 */
public class NativeVideoHandler {
    public void closeNativeVideo(AdData adData) {
        Log.i("GDTAgent", "close natVideo,id=" + adData.getId());
        adData.close();
    }
}
