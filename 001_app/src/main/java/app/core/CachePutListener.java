/*
 * Callback shape for being told a bitmap was stored under a url.
 */
package app.core;

import android.graphics.Bitmap;

public interface CachePutListener {
    void onPut(String url, Bitmap bitmap);
}
