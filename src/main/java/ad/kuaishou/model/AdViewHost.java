package ad.kuaishou.model;

import android.app.Activity;
import android.view.View;

/**
 * Implemented by screens that can place ad views at a position.
 */
public interface AdViewHost {

    /**
     * bind an ad view to the given position
     */
    void bindView(View adView, String pos);

    /**
     * return the activity of current view host
     */
    Activity getActivity();

}
