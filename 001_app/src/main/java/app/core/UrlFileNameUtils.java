/*
 * Takes the extension or the base name from a URL's last path segment after dropping any query
 * string. It returns an empty string when the URL is null or empty, or when the segment holds
 * characters other than letters, digits, underscore, dot, hyphen and parentheses.
 */
package app.core;

import java.util.regex.Pattern;

public class UrlFileNameUtils {

    public static String getFileExtension(String url) {
        if (url != null && url.length() > 0) {
            int index3 = url.lastIndexOf('?');
            // A '?' at index 0 is not stripped, so the segment keeps it, fails the pattern and
            // gives an empty result.
            if (index3 > 0) {
                url = url.substring(0, index3);
            }
            int slashIndex = url.lastIndexOf('/');
            String name = slashIndex >= 0 ? url.substring(slashIndex + 1) : url;
            if (name.length() > 0 && Pattern.matches("[a-zA-Z_0-9\\.\\-\\(\\)]+", name)) {
                int dotIndex = name.lastIndexOf('.');
                return (dotIndex < 0) ? "" : name.substring(dotIndex + 1);
            }
        }
        return "";
    }

    public static String getFileNameWithoutExtension(String url) {
        if (url != null && url.length() > 0) {
            int index3 = url.lastIndexOf('?');
            if (index3 > 0) {
                url = url.substring(0, index3);
            }
            int slashIndex = url.lastIndexOf('/');
            String name = slashIndex >= 0 ? url.substring(slashIndex + 1) : url;
            if (name.length() > 0 && Pattern.matches("[a-zA-Z_0-9\\.\\-\\(\\)]+", name)) {
                int dotIndex = name.lastIndexOf('.');
                // The same input yields "file.tar". A segment without a dot gives an empty string
                // here, not the segment itself.
                return dotIndex >= 0 ? name.substring(0, dotIndex) : "";
            }
        }
        return "";
    }


}
