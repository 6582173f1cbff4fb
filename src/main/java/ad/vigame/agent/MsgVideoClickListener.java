/*
 * Forwards clicks and shows on a bound message ad, as onClicked and reportShow, to the AdData held
 * by the MsgLoadCallback behind its MsgNativeDataListener.
 */
package ad.vigame.agent;

import android.util.Log;

import union.ad.sdk.core.net.AdListeners;

public class MsgVideoClickListener implements AdListeners.AdInteractionListener {
    public final MsgNativeDataListener listener;
    public MsgVideoClickListener(MsgNativeDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick() {
        Log.i(AdAgent.LOG_TAG, "Msg video onClick");
        listener.parent.adData.onClicked();
    }

    @Override
    public void onShow() {
        Log.i(AdAgent.LOG_TAG, "Msg video onShow");
        listener.parent.adData.reportShow();
    }
}
