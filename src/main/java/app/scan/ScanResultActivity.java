/*
 * Shows the path ScanManager last recorded, in a TextView built in code, together with the width
 * and height of the image at that path. When the file cannot be decoded as an image, it shows a
 * no-image line for the same path instead.
 */
package app.scan;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.core.common.ScanManager;

import app.launch.R;

/**
 * The scan result: the recorded path and the size of the image there.
 */
@Route(path = "/magic/camera/result/main")
public class ScanResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = ScanManager.Companion.getCurrent().getPath();
        // Only the image bounds are decoded here; a null result means the file is not a readable
        // image.
        Point size = ScanManager.Companion.readImageSize(path);
        TextView textView = new TextView(this);
        textView.setText(size != null ? getString(R.string.scan_result_image, path, size.x, size.y) : getString(R.string.scan_result_no_image, path));
        setContentView(textView);
    }
}
