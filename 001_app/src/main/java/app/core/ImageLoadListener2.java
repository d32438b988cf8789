/*
 * Receives image-load results for a SmartImageView and decides what the view shows. A bitmap is
 * displayed, with a fade-in when the view allows it. Errors and empty responses either reload a
 * pending URL or fall back to a resource. Immediate responses with fade-in are posted back through
 * ImageLoadRetryTask as non-immediate, so they take the normal path on a later frame.
 */
package app.core;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.brarofen.ripple_framework.view.SmartImageView;

public class ImageLoadListener2
        implements ImageLoader3.ImageListener {

    final SmartImageView view;
    final boolean fadeIn;
    final long requestTime;

    public ImageLoadListener2(SmartImageView view, boolean fadeIn, long requestTime) {
        this.view = view;
        this.fadeIn = fadeIn;
        this.requestTime = requestTime;
    }

    @Override
    public void onError(VolleyError error) {
        loadFallback(SmartImageView.getErrorResId(view));
    }

    @Override
    public void onResponse(ImageLoader3.ImageResponse response, boolean isImmediate) {
        // The task calls onResponse again with isImmediate false, so on the replay this branch is
        // skipped and the bitmap or fallback branch runs.
        if (isImmediate && fadeIn) {
            view.post(new ImageLoadRetryTask(this, response));
        } else if (response.getBitmap() != null) {
            showBitmap(response.getBitmap());
        } else if (isImmediate) {
            // An immediate empty response shows the default image directly and never reloads a
            // pending URL.
            showResource(SmartImageView.getDefaultResId(view));
        } else {
            loadFallback(SmartImageView.getDefaultResId(view));
        }
    }

    private void loadFallback(int fallbackRes) {
        // Reload when a pending URL differs from the current one, or when it equals the current
        // one and a nonzero request width or height was set; the reload passes 0 and 0 for the
        // size. The pending URL is cleared before loadUrl, so a later call with no new pending URL
        // takes the resource branch.
        if (SmartImageView.getPendingUrl(view) != null && !SmartImageView.getUrl(view).equals(SmartImageView.getPendingUrl(view)) || SmartImageView.getUrl(view)
                .equals(SmartImageView.getPendingUrl(view)) && (SmartImageView.getRequestWidth(view) != 0 || SmartImageView.getRequestHeight(view) != 0)) {
            String url = SmartImageView.getPendingUrl(view);
            SmartImageView.setPendingUrl(view, null);
            SmartImageView.loadUrl(view, url, 0, 0, fadeIn);
        } else {
            showResource(fallbackRes);
        }
    }

    private void showResource(int res) {
        // Zero means no resource, and the view keeps whatever image it already has.
        if (res != 0) {
            view.setImageResource(res);
        }
    }

    private void showBitmap(Bitmap bitmap) {
        if (SmartImageView.getBitmapListener(view) != null) {
            SmartImageView.getBitmapListener(view).onBitmapLoaded(view, bitmap);
        }
        // The bitmap listener is told before the animation starts and before the bitmap is set on
        // the view.
        if (SmartImageView.shouldAnimate(view, requestTime)) {
            view.startAnimation(SmartImageView.getFadeInAnimation(view));
        }
        view.setImageBitmap(bitmap);
    }
}
