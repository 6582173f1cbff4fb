package union.ad.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Hands a view to the page that shows it (ext.web.page.WebPageActivity): the ad sets the content,
 * then starts the page, which takes it; close finishes the page and drops the content.
 */
public class ContentHolder {
    public static View content;
    public static Activity page;

    public static void setContent(View view) {
        content = view;
    }

    public static void close(Context context) {
        if (page != null) {
            page.finish();
            page = null;
        }
        content = null;
    }
}
