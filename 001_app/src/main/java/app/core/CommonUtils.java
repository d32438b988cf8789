/*
 * Static checks for null or empty strings and byte arrays, plus constant tables.
 */
package app.core;

import java.util.TimeZone;

final public class CommonUtils {

    private final static long[] RETRY_DELAYS = {300, 200, 300, 200};

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static boolean isEmpty(byte[] ba) {
        // Null and zero length are treated the same, so both give true.
        return (ba == null) || (ba.length <= 0);
    }


    public static boolean isEmpty(String s) {
        return (s == null) || (s.length() <= 0);
    }

    private final static TimeZone GMT = TimeZone.getTimeZone("GMT");
    private static final char[] WHITESPACE_CHARS = {'\t', '\n', '\r'};
    private static final char[] XML_SPECIAL_CHARS = {'<', '>', '"', '\'', '&'};
    /**
     * Entries line up by index with XML_SPECIAL_CHARS, so '<' at index 0 maps to "&lt;" at index
     * 0.
     */
    private static final String[] XML_ENTITIES = {"&lt;", "&gt;", "&quot;", "&apos;", "&amp;"};

}
