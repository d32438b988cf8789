/*
 * Receives load results; isLoading is true only for the null placeholder call made by
 * deliverEmpty.
 */
package app.core;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    void onLoaded(Bitmap bitmap, boolean isLoading);
}
