/*
 * When the rendered ad's view group is registered, binds the SDK native data to that group with a
 * MsgVideoClickListener, ignoring the view list and layout params it is given.
 */
package ad.vigame.agent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilavan.ad.nat.NativeData;

import java.util.List;

public class MsgNativeDataListener implements NativeData.RegisterListener {
    public final MsgLoadCallback parent;
    public final com.fenvirix.appunion.sdk.newapi.NativeData nativeData;
    public MsgNativeDataListener(MsgLoadCallback parent, com.fenvirix.appunion.sdk.newapi.NativeData data) {
        this.parent = parent;
        this.nativeData = data;
    }

    @Override
    public void onRegisterView(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams) {
        nativeData.bindAdView(viewGroup, new MsgVideoClickListener(this));
    }
}
