/*
 * Holds the content URI that callers use to address the downloads table.
 */
package app.core;

import android.net.Uri;

public class DownloadContract {

    public static class Downloads {
        public static final Uri contentUri = Uri.parse("content://com.brarofen.p4.download/downloads");
    }
}
