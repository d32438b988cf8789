/*
 * Binds images to ImageViews through the Fresco image pipeline and offers a few cache helpers.
 * Every view-binding entry point ends in the four-argument loadImage. For a SimpleDraweeView,
 * loadImage installs a controller and a placeholder. For a plain ImageView, it shows the
 * placeholder and subscribes an ImageViewSubscriber, which decodes on the single worker executor
 * and posts the bitmap back through mainHandler. The view-binding methods throw unless called on
 * the main thread, while loadBitmap, prefetch and getCachedBitmap make no such check. File, asset
 * and resource loads only prefix a URI scheme and then take the same path.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brarofen.roshan.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

  private final ImagePipeline pipeline;
  /**
   * One worker thread runs every subscriber callback, so decoded results are handled one at a time
   * in the order they are submitted.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  /**
   * Package-private so the subscribers can post their bitmap copies to the main thread through it.
   */
  final Handler mainHandler = new Handler(Looper.getMainLooper());

  public ImageLoader(ImagePipeline pipeline) {
    this.pipeline = pipeline;
  }

  public void clearMemoryCache() {
    pipeline.clearMemoryCaches();
  }

  public void loadImage(ImageView image, String imageUrl) {
    loadImage(image, imageUrl, 0, null);
  }

  public void loadImage(ImageView image, String imageUrl, int placeHolderResId) {
    loadImage(image, imageUrl, placeHolderResId, null);
  }

  public void loadImage(ImageView image, String imageUrl, Drawable placeholder) {
    loadImage(image, imageUrl, 0, placeholder);
  }

  /**
   * An empty or null URL shows a placeholder at once, preferring the resource id, and returns
   * before any tag or request is set. With neither placeholder given, the view is left unchanged.
   */
  public void loadImage(ImageView image, String imageUrl, int placeHolderResId, Drawable placeholder) {
    checkMainThread();

    if (TextUtils.isEmpty(imageUrl)) {
      if (placeHolderResId != 0) {
        image.setImageResource(placeHolderResId);
      } else if (placeholder != null) {
        setDrawable(image, placeholder);
      }
      return;
    }

    image.setTag(R.id.image_url_tag, imageUrl);
    if (image instanceof SimpleDraweeView) {
      SimpleDraweeView simpleDraweeView = (SimpleDraweeView) image;
      ImageRequest request = ImageRequestBuilder
          .newBuilderWithSource(Uri.parse(imageUrl))
          .build();
      PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
          .setImageRequest(request);
      controllerBuilder.setAutoPlayAnimations(true);
      AbstractDraweeController controller = controllerBuilder.build();

      // The hierarchy is only touched when a placeholder was given; here the drawable wins over
      // the resource id.
      if (placeholder != null || placeHolderResId != 0) {
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        if (hierarchy == null) {
          hierarchy = new GenericDraweeHierarchyBuilder(image.getResources())
              .build();
          simpleDraweeView.setHierarchy(hierarchy);
        }
        hierarchy.setFadeDuration(100);
        if (placeholder != null) {
          hierarchy.setPlaceholderImage(placeholder);
        } else {
          hierarchy.setPlaceholderImage(placeHolderResId);
        }
      }
      simpleDraweeView.setController(controller);
    } else {
      // The placeholder shows until the subscriber's posted bitmap replaces it, and a failed
      // request leaves it in place.
      if (placeholder != null) {
        image.setImageDrawable(placeholder);
      } else if (placeHolderResId != 0) {
        image.setImageResource(placeHolderResId);
      }
      pipeline.fetchDecodedImage(ImageRequestBuilder
          .newBuilderWithSource(Uri.parse(imageUrl)).build(), null)
          .subscribe(new ImageViewSubscriber(this, image), executor);
    }
  }

  public void setBitmap(ImageView image, Bitmap bitmap) {
    checkMainThread();
    if (bitmap == null) {
      return;
    }
    setDrawable(image, new BitmapDrawable(image.getResources(), bitmap));
  }

  public void setColor(ImageView image, int color) {
    checkMainThread();
    setDrawable(image, new ColorDrawable(color));
  }

  /**
   * Set the drawable to the image.
   */
  public void setDrawable(ImageView image, Drawable drawable) {
    checkMainThread();
    // A drawee view is drawn by its hierarchy, so the drawable is set there. Reset clears the
    // earlier placeholder and image, and dropping the controller stops an earlier request from
    // driving the view.
    if (image instanceof SimpleDraweeView) {
      SimpleDraweeView draweeView = (SimpleDraweeView) image;
      GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
      if (hierarchy == null) {
        hierarchy = new GenericDraweeHierarchyBuilder(draweeView.getResources()).build();
        draweeView.setHierarchy(hierarchy);
      } else {
        hierarchy.reset();
      }
      draweeView.setController(null);
      // Progress 1 with immediate set shows the drawable at once as a finished image, without a
      // fade.
      hierarchy.setImage(drawable, 1, true);
    } else {
      image.setImageDrawable(drawable);
    }
  }

  public void loadFromFile(ImageView image, String filePath, int placeholderResId) {
    loadFromFile(image, filePath, placeholderResId, null);
  }

  public void loadFromFile(ImageView image, String filePath, int placeholderResId, Drawable placeholder) {
    checkMainThread();
    loadImage(image, "file://" + filePath, placeholderResId, placeholder);
  }

  public void loadFromAsset(ImageView image, String assetPath, int placeholderResId, Drawable placeholder) {
    checkMainThread();
    loadImage(image, "asset:///" + assetPath, placeholderResId, placeholder);
  }

  public void loadResource(ImageView image, int resId) {
    checkMainThread();
    loadImage(image, "res:///" + resId);
  }

  public void loadUrl(ImageView image, String url) {
    checkMainThread();
    loadImage(image, UrlUtils.normalizeUrl(url));
  }

  public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
  }

  /**
   * Callable from any thread. The callback runs later on the main thread with a copy of the
   * decoded bitmap, and never on failure or a null result.
   */
  public void loadBitmap(String url, BitmapCallback callback) {
    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
    pipeline.fetchDecodedImage(request, null).subscribe(new CallbackSubscriber(this, callback), executor);
  }

  public void prefetch(String url) {
    ImageRequestBuilder builder =  ImageRequestBuilder
        .newBuilderWithSource(Uri.parse(url));
    // SMALL routes the image to the pipeline's small-image disk cache; nothing is decoded or
    // bound.
    builder.setImageType(ImageRequest.ImageType.SMALL);

    ImageRequest request = builder.build();
    pipeline.prefetchToDiskCache(request, null);
  }

  private static void checkMainThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("bindImage must be invoked from the main thread.");
    }
  }

  /**
   * Looks only in the decoded bitmap memory cache. Returns null for an empty URL, a miss or a
   * non-bitmap image, and closes both the reference and the data source before returning.
   */
  public Bitmap getCachedBitmap(String url) {
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
    DataSource<CloseableReference<CloseableImage>> dataSource =
        pipeline.fetchImageFromBitmapCache(request, null);
    try
    {
      CloseableReference<CloseableImage> imageReference = dataSource.getResult();
      if (imageReference != null) {
        try {
          CloseableImage image = imageReference.get();
          if (image instanceof CloseableBitmap) {
            return ((CloseableBitmap) image).getUnderlyingBitmap();
          }
        } finally {
          CloseableReference.closeSafely(imageReference);
        }
      }
    } finally {
      dataSource.close();
    }
    return null;
  }
}
