/*
 * Reads a whole asset into memory in 4 KB chunks and decodes it as UTF-8 text.
 */
package sdk.core.base.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetUtils {
    /**
     * Reads an asset as UTF-8 text. A missing or unreadable asset gives "".
     */
    public static String readFromAssets(String path, Context context) {
        // try-with-resources closes the stream on every exit, including the error path.
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 only at end of stream, and only the n bytes actually read are
            // copied, so a short final chunk adds no stale bytes.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
