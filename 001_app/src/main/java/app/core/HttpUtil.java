/*
 * Static helpers for building requests: appending a fixed suffix, deriving the connection port
 * from a URI's scheme, and building a User-Agent string from the device's Android release and
 * model.
 */
package app.core;

import android.net.Uri;
import android.os.Build;

import com.brarofen.net.HttpException;

public class HttpUtil {

    HttpUtil() {
    }

    public static String addWdtSuffix(String value) {
        return value + ".wdt";
    }

    public static int resolvePort(Uri uri) throws HttpException {
        String scheme = uri.getScheme().toLowerCase();
        int port = uri.getPort();
        if ("http".equals(scheme)) {
            return port != -1 ? port : 80;
        } else if ("https".equals(scheme)) {
            return port != -1 ? port : 443;
        } else {
            // Any other scheme, such as ftp, is rejected as an invalid URL.
            throw new HttpException(HttpException.Type.INVALID_URL,
                    String.format("scheme %s is not support", scheme));
        }
    }

    public static String defaultUserAgent() {
        return "Mozilla/5.0 (Linux; Android "
                + Build.VERSION.RELEASE + "; " +
                Build.MODEL +
                ") AppleWebKit/535.19 (KHTML, like Gecko) Chrome/41.0.2272.96 Mobile Safari/535.19";
    }
}
