/*
 * An ImageView subclass that fetches a bitmap for a URL through ImageLoader3 once the view has a
 * size, and starts no new request while the pending one is for the same URL. setImageUrl stores
 * the URL, key, loader and callback and calls updateImage, and onLayout calls it again, so a URL
 * set before layout loads on the first layout pass. updateImage cancels a request for an older
 * URL, shows the default resource for an empty URL, or starts a load whose ImageLoadListener2
 * holds this view and the start time. The static accessors hand private state to that listener,
 * and detaching cancels any pending request.
 */
package com.brarofen.ripple_framework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import app.core.ImageLoadListener2;
import app.core.ImageLoader3;

/**
 * A small extension of the normal ImageView that helps load images
 * asynchronously in a View by checking some critical points first.
 * <li>makes sure the layout has been performed
 * <li>makes sure the url is the current one
 */
public class SmartImageView extends ImageView {

    /**
     * Passed to the loader as the requested bitmap size instead of the view's own size; init sets
     * both to 0.
     */
    private int maxBitmapWidth;
    private int maxBitmapHeight;

    private AlphaAnimation fadeAnimation;

    /**
     * The latest request; its URL is compared with imageUrl to skip duplicate loads, and it is
     * cancelled when replaced or on detach.
     */
    private ImageLoader3.ImageResponse currentTask;
    private ImageLoadCallback listener;
    private int defaultImageResId;
    private int errorImageResId;
    private String imageUrl;
    private String imageKey;
    private ImageLoader3 imageLoader;
    private boolean supportTransition;

    // Accessors used by the load listener, which lives outside this class.
    public static int getMaxBitmapWidth(SmartImageView view) {
        return view.maxBitmapWidth;
    }

    public static ImageLoadCallback getListener(SmartImageView view) {
        return view.listener;
    }

    public static AlphaAnimation getFadeAnimation(SmartImageView view) {
        return view.fadeAnimation;
    }

    public static int getErrorImageResId(SmartImageView view) {
        return view.errorImageResId;
    }

    /**
     * Stores the key and returns it unchanged, so the caller can use the assignment inline.
     */
    public static String setImageKey(SmartImageView view, String key) {
        view.imageKey = key;
        return key;
    }

    public static void loadImage(SmartImageView view, String url, int width, int height, boolean fadeIn) {
        view.loadImage(url, width, height, fadeIn);
    }

    public static boolean shouldFadeIn(SmartImageView view, long start) {
        return view.shouldFadeIn(start);
    }

    public static int getDefaultImageResId(SmartImageView view) {
        return view.defaultImageResId;
    }

    public static String getImageKey(SmartImageView view) {
        return view.imageKey;
    }

    public static String getImageUrl(SmartImageView view) {
        return view.imageUrl;
    }

    public static int getMaxBitmapHeight(SmartImageView view) {
        return view.maxBitmapHeight;
    }

    public SmartImageView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context, attrs, 0);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void setImageUrl(String url, ImageLoader3 imageLoader) {
        setImageUrl(url, imageLoader, null);
    }

    public void setImageUrl(String url, ImageLoader3 imageLoader, String key) {
        setImageUrl(url, imageLoader, key, null);
    }

    /**
     * All fields are assigned before updateImage, which needs them; if the view has no size yet
     * the call does nothing and onLayout starts the load later.
     */
    public void setImageUrl(String url, ImageLoader3 imageLoader, String key, ImageLoadCallback listener) {
        this.imageUrl = url;
        this.imageKey = key;
        this.imageLoader = imageLoader;
        this.listener = listener;
        updateImage(false);
    }

    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    public void setErrorImageResId(int errorImageResId) {
        this.errorImageResId = errorImageResId;
    }

    /**
     * The animation is built only once, fading from 0.4 to full opacity over 200 ms; turning
     * support off keeps the object but makes shouldFadeIn return false.
     */
    public void setSupportTransition(boolean supportTransition) {
        this.supportTransition = supportTransition;
        if (supportTransition && fadeAnimation == null) {
            this.fadeAnimation =  new AlphaAnimation(0.4f, 1.0f);
            this.fadeAnimation.setDuration(200);
        }
    }

    public void setMaxBitmapSize(int maxWidth, int maxHeight) {
        this.maxBitmapWidth = maxWidth;
        this.maxBitmapHeight = maxHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout runs often, so this depends on the URL check in updateImage to avoid
        // re-requesting the same image.
        updateImage(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (currentTask != null) {
            currentTask.cancel();
            setImageBitmap(null);
            currentTask = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        setSupportTransition(true);
        setMaxBitmapSize(0, 0);
    }

    private void updateImage(boolean fadeIn) {
        int width = getWidth();
        int height = getHeight();

        // Only a view with both sides zero is skipped; a width of 0 with a height of 50 still goes
        // on to load.
        if (width == 0 && height == 0) {
            return;
        }

        if (TextUtils.isEmpty(imageUrl)) {
            if (currentTask != null) {
                currentTask.cancel();
                currentTask = null;
            }
            setImageBitmap(null);
            if (defaultImageResId != 0) {
                setImageResource(defaultImageResId);
            }
        } else {
            // A pending request with a null URL is not cancelled, only replaced. With the same URL
            // the existing request is kept, including its original fadeIn choice.
            if (currentTask != null && currentTask.getUrl() != null) {
                if (currentTask.getUrl().equals(imageUrl)) {
                    return;
                }
                currentTask.cancel();
                setImageBitmap(null);
            }
            loadImage(imageUrl, maxBitmapWidth, maxBitmapHeight, fadeIn);
        }
    }

    private void loadImage(String url, int width, int height, boolean fadeIn) {
        // The start time lets shouldFadeIn tell whether the result came back after a visible
        // delay.
        long time = System.currentTimeMillis();
        ImageLoadListener2 listener = new ImageLoadListener2(this, fadeIn, time);
        currentTask = imageLoader.load(url, listener, width, height);
    }

    /**
     * Fades only when more than 100 ms have passed: a result after 150 ms fades in, one after 40
     * ms is shown at once.
     */
    private boolean shouldFadeIn(long start) {
        if (!supportTransition) {
            return false;
        }
        long end = System.currentTimeMillis();
        return (end - start > 100);
    }

    public interface ImageLoadCallback {
        public void onImageLoaded(SmartImageView smartImageView, Bitmap bitmap);
    }
}
