/*
 * Adapts ImageLoader3 callbacks to the job's BitmapCallback, which is how network results reach
 * deliver.
 */
package app.core;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;

class VolleyLoadListener implements ImageLoader3.ImageListener {

    final ImageLoader2.VolleyFetchJob job;

    VolleyLoadListener(ImageLoader2.VolleyFetchJob job) {
        this.job = job;
    }

    @Override
    public void onResponse(ImageLoader3.ImageResponse response, boolean isLoading) {
        Bitmap bitmap = response == null ? null : response.getBitmap();
        // An interim response that has no bitmap yet is skipped. A bitmap, or a final null, is
        // passed on.
        if (bitmap == null && isLoading) {
            return;
        }
        job.callback.onBitmap(bitmap);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An error completes the request with null, so waiting containers still get a result.
        this.job.callback.onBitmap(null);
    }
}
