package union.ad.sdk.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringEncoder {

    /**
     * Encodes a value for a report URL's query string (UTF-8).
     */
    public static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }
}
