package ext.web.page;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import union.ad.sdk.core.ContentHolder;

/**
 * Shows the view an ad handed to ContentHolder (its landing page with a close button);
 * ContentHolder.close finishes it.
 */
public class WebPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = ContentHolder.content;
        if (content == null) {
            finish();
            return;
        }
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        ContentHolder.page = this;
        setContentView(content);
    }

    @Override
    protected void onDestroy() {
        if (ContentHolder.page == this) {
            ContentHolder.page = null;
        }
        super.onDestroy();
    }
}
