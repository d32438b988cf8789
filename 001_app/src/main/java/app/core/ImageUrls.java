/*
 * Builds and parses "offline" wrapper URLs, and rewrites two known image-host URL shapes to ask
 * for a smaller size. buildOfflineUrl normalizes and sizes the url, then wraps it with a force
 * flag followed by the url as the last parameter; parseForceFlag and extractUrl read those two
 * parts back.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

public class ImageUrls {
    /**
     * Empty input, or a url that normalizes to empty, gives "". An already wrapped url is returned
     * unchanged, so wrappers never nest. The inner url is not encoded and goes last, so extractUrl
     * can take everything after "url=".
     */
    public static String buildOfflineUrl(Context context, String url, boolean force) {
        if (TextUtils.isEmpty(url))
            return "";
        if (isOfflineUrl(url))
            return url;
        String normalized = UrlUtils.normalizeUrl(url);
        if (TextUtils.isEmpty(normalized))
            return "";
        return String.format("offline://hack?force=%b&url=%s", new Object[]{Boolean.valueOf(force), resizeUrl(normalized, context, 0, 0)});
    }

    /**
     * Reads the text between the force prefix and the first '&' (character code 38).
     * Boolean.valueOf is true only for "true", ignoring case, and a missing '&' gives false.
     */
    public static boolean parseForceFlag(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        int prefixLength = "offline://hack?force=".length();
        if (url.length() <= prefixLength)
            return false;
        String rest = url.substring(prefixLength);
        if (rest.indexOf(38) < 0)
            return false;
        return Boolean.valueOf(rest.substring(0, rest.indexOf(38))).booleanValue();
    }

    public static boolean isOfflineUrl(String url) {
        return (url != null) && (url.startsWith("offline://hack?"));
    }

    /**
     * Takes everything after the first "url=", where 4 is that marker's length. The force value
     * comes earlier in the string, so the first match is the wrapper's own parameter.
     */
    public static String extractUrl(String url) {
        if (isOfflineUrl(url)) {
            int i = url.indexOf("url=");
            if (i < 0)
                return url;
            return url.substring(4 + i);
        }
        return url;
    }

    /**
     * Picks a rewrite by host prefix; any other url is returned unchanged.
     */
    public static String resizeUrl(String url, Context context, int maxWidth, int maxHeight) {
        if (TextUtils.isEmpty(url))
            return url;
        if (url.startsWith("http://img.photos.example/image/orion/"))
            return resizeByDimensions(url, context, maxWidth, maxHeight);
        if (url.startsWith("http://imgcdn.gallery.example/images/"))
            return resizeBySizePath(url, maxWidth, maxHeight);
        return url;
    }

    /**
     * 地址形如 name_宽_高.ext，按目标尺寸缩放其中的宽高
     */
    private static String resizeByDimensions(String url, Context context, int maxWidth, int maxHeight) {
        // With no target given, the screen width is used and the height stays 0, so the height
        // scale is 0 and the width scale decides.
        if (maxWidth == 0 && maxHeight == 0) {
            maxWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        int dotIndex = url.lastIndexOf('.');
        if (dotIndex == -1)
            return url;
        String extension = url.substring(dotIndex);
        String withoutExtension = url.substring(0, dotIndex);
        int heightSeparator = withoutExtension.lastIndexOf('_');
        if (heightSeparator == -1)
            return url;
        int height;
        try {
            height = Integer.parseInt(withoutExtension.substring(heightSeparator + 1));
        } catch (NumberFormatException e) {
            return url;
        }
        String withoutHeight = withoutExtension.substring(0, heightSeparator);
        int widthSeparator = withoutHeight.lastIndexOf('_');
        if (widthSeparator == -1)
            return url;
        int width;
        try {
            width = Integer.parseInt(withoutHeight.substring(widthSeparator + 1));
        } catch (NumberFormatException e) {
            return url;
        }
        String base = withoutHeight.substring(0, widthSeparator);
        // The larger of the two ratios is used so the result covers both bounds, and anything
        // above 1 keeps the original rather than enlarging it. Example: name_800_600.jpg with max
        // 400x300 gives ratios 0.5 and 0.5, so the result is name_400_300.jpg. Example:
        // name_2160_1000.png with screen width 1080 and height 0 gives 0 versus 0.5, so the result
        // is name_1080_500.png.
        if (height != 0 && width != 0) {
            double scale = (double) maxHeight / height;
            double widthScale = (double) maxWidth / width;
            if (!(scale > widthScale)) {
                scale = widthScale;
            }
            if (scale > 1.0)
                return url;
            String resized = base + "_" + (int) (width * scale) + "_" + (int) (height * scale) + extension;
            DebugLog.debug("ImageUrlBuilder", "Generate thumbnail from " + url + " into " + resized);
            return resized;
        }
        return url;
    }

    /**
     * 将地址中紧跟前缀的尺寸路径段替换为目标尺寸
     */
    private static String resizeBySizePath(String url, int maxWidth, int maxHeight) {
        String path = url.substring("http://imgcdn.gallery.example/images/".length());
        int slashIndex = path.indexOf('/');
        String rest = slashIndex == -1 ? "/" + path : path.substring(slashIndex);
        return "http://imgcdn.gallery.example/images/" + Math.max(maxWidth, maxHeight) + rest;
    }
}
