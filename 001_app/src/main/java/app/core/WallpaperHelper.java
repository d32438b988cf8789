/*
 * Builds paths under the app's wallpaper storage folders and turns image files, content URIs, app
 * resources and the system wallpaper into bitmaps sized for the screen or a thumbnail. Decoding
 * reads only the image bounds first, derives a sample size from the portrait-normalized screen
 * size, then decodes the pixels. decodeSafely and decodeUri retry with RGB_565 and then a doubled
 * sample size when memory runs out. cropCenter and scaleBitmap do the final fit, and
 * listLocalWallpapers prunes the custom folder. Every member is static, and the sizing methods
 * read the display metrics on each call.
 */
package app.core;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLES10;
import android.util.Log;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class WallpaperHelper {

  /**
   * The folder paths are built once, when the class loads, from ScreenUtil's storage directory.
   */
  public static final String todayDir =
      ScreenUtil.getStorageDirectory() + "wallpaper/today/";
  private static final String recommendDir =
      ScreenUtil.getStorageDirectory() + "wallpaper/recommend/";
  private static final String customDir =
      ScreenUtil.getStorageDirectory() + "wallpaper/custom/";

  /**
   * Custom wallpapers keep full images under resource/ and thumbnails under thumbnail/ with the
   * same base name plus ".jpg"; listLocalWallpapers pairs them by that shared name.
   */
  public static String getResourceUrl(String url) {
    return customDir + "resource/" + url + ".jpg";
  }

  public static String getThumbnailUrl(String thumbnailUrl) {
    return customDir + "thumbnail/" + thumbnailUrl + ".jpg";
  }

  /**
   * Hashes the date string for the file name and falls back to the raw date when md5Hex returns
   * null.
   */
  public static String getDailyPath(String date) {
    String name = StringUtils.md5Hex(date);
    return todayDir + (name == null ? date : name) + ".daily";
  }

  /**
   * Android's media scanner skips folders that hold a .nomedia marker. Returns true if the marker
   * already exists or was just created, and false when creation reports failure or throws, for
   * example because the folder is missing.
   */
  public static boolean ensureNoMediaFile() {
    File exportDir = new File(recommendDir + ".nomedia");
    try {
      return exportDir.exists() || exportDir.createNewFile();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Names recommended files by toFileName's hash of the URL, with no extension appended.
   */
  public static String getRecommendPath(String url) {
    return recommendDir + toFileName(url);
  }

  public static String toFileName(String url) {
    return StringUtils.md5Hex(url);
  }

  /**
   * Fixed location that the presenter fills from the bundled drawable and uses as its last file
   * fallback.
   */
  public static String getBuiltInWallpaperPath() {
    return recommendDir + "build_in_wallpaper." + "jpg";
  }


  /**
   * Decodes a drawable resource at reduced size, crops it to the screen's portrait aspect and
   * writes it to filename as JPEG. Returns false when decoding yields no bitmap.
   */
  public static boolean saveResourceToFile(int resourceId, String filename) {
    Context context = AppContext.getContext();
    int width = context.getResources().getDisplayMetrics().widthPixels;
    int height = context.getResources().getDisplayMetrics().heightPixels;
    // Width is the shorter side and height the longer, so the target stays portrait whatever the
    // current rotation.
    int originWidth = Math.min(width, height);
    int originHeight = Math.max(width, height);

    BitmapFactory.Options options = new BitmapFactory.Options();
    // Bounds-only pass: it fills outWidth and outHeight without allocating pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(context.getResources(), resourceId, options);

    // Example: a 2160x3840 image on a 1080x1920 screen gives ratio 2 and sample size 2. An image
    // smaller than the screen truncates to 0, which BitmapFactory treats as 1.
    float ratio =
        Math.min((float) options.outWidth / originWidth, (float) options.outHeight
            / originHeight);
    options.inJustDecodeBounds = false;
    options.inSampleSize = (int) ratio;

    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
    if (bitmap != null)
      return BitmapFactoryUtils.saveBitmap(cropCenter(bitmap, originWidth, originHeight), new File(
          filename), Bitmap.CompressFormat.JPEG);
    return false;
  }


  // Newest first; keeps at most five wallpapers that have a thumbnail and deletes the rest.
  public static List<WallpaperEntry> listLocalWallpapers() {
    List<WallpaperEntry> result = new ArrayList<WallpaperEntry>();
    File resourceDir = new File(customDir + "resource/");
    if (resourceDir.isDirectory()) {
      File[] files = resourceDir.listFiles(new JpgFilenameFilter());
      if (files != null) {
        List<File> fileList = Arrays.asList(files);
        // Arrays.asList writes through to the array, so the in-place sort works, and the loop then
        // visits the newest files first.
        Collections.sort(fileList, new LastModifiedComparator());
        for (File resourceFile : fileList) {
          String filename = resourceFile.getName();
          String filePath = resourceFile.getAbsolutePath();
          String thumbnailPath = customDir + "thumbnail/" + filename;
          // Within the first five, a resource without its thumbnail is deleted and not counted.
          // Once five are kept, every older resource is deleted together with its thumbnail.
          if (result.size() < 5) {
            if (FileUtils.exists(thumbnailPath)) {
              WallpaperEntry template = new WallpaperEntry(1, thumbnailPath, filePath);
              result.add(template);
            } else {
              resourceFile.delete();
            }
          } else {
            resourceFile.delete();
            FileUtils.deleteFile(thumbnailPath);
          }
        }
      }
    }
    return result;
  }


  // Retries with cheaper configurations when decoding runs out of memory.
  public static Bitmap decodeSafely(String filePath) {
    Bitmap result = null;
    try {
      result = decodeFile(filePath, Bitmap.Config.ARGB_8888, 1);
    } catch (OutOfMemoryError error) {
      try {
        Log.d("ROSHAN", "OOM 1");
        // Second try halves the bytes per pixel with RGB_565 at the same sample size.
        result = decodeFile(filePath, Bitmap.Config.RGB_565, 1);
      } catch (OutOfMemoryError e) {
        try {
          Log.d("ROSHAN", "OOM 2");
          // Last try also doubles the sample size; if it fails too, null is returned.
          result = decodeFile(filePath, Bitmap.Config.RGB_565, 2);
        } catch (OutOfMemoryError ex) {
          Log.d("ROSHAN", "OOM 3");
          ex.printStackTrace();
        }
      }
    }
    return result;
  }

  /**
   * Decodes filePath sampled down near screen size, then scales it uniformly to fit inside the
   * portrait screen. Returns null when resources are missing or the file cannot be opened or
   * decoded. OutOfMemoryError is not caught here, so it reaches the caller's retries.
   */
  private static Bitmap decodeFile(String filePath, Bitmap.Config bitmapConfig, int factor) {
    Resources resources = AppContext.getContext().getResources();
    if (resources == null) {
      return null;
    }
    int width = resources.getDisplayMetrics().widthPixels;
    int height = resources.getDisplayMetrics().heightPixels;
    int originWidth = Math.min(width, height);
    int originHeight = Math.max(width, height);

    Bitmap result = null;
    InputStream finputStream = null;
    InputStream sinputStream = null;
    try {
      finputStream = new FileInputStream(new File(filePath));
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(finputStream, null, options);
      float ratio =
          Math.min((float) options.outWidth / originWidth, (float) options.outHeight
              / originHeight);
      options.inJustDecodeBounds = false;
      // factor multiplies the truncated ratio: ratio 2.5 with factor 2 requests a sample size of
      // 4.
      options.inSampleSize = (int) ratio * factor;

      options.inPreferredConfig = bitmapConfig;
      options.inMutable = true;
      // The bounds pass consumed the first stream, so a second stream is opened for the pixel
      // decode.
      sinputStream = new FileInputStream(new File(filePath));
      Bitmap bitmap = BitmapFactory.decodeStream(sinputStream, null, options);

      result = scaleBitmap(bitmap, originWidth, originHeight, false);
      // createBitmap may return the source itself when nothing changes, so the decoded bitmap is
      // recycled only when a new one was made.
      if (bitmap != result) {
        bitmap.recycle();
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (NullPointerException e) {
      e.printStackTrace();
    } finally {
      if (finputStream != null) {
        try {
          finputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (sinputStream != null) {
        try {
          sinputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }

  /**
   * Same three-step out-of-memory fallback as decodeSafely, applied to a content URI, with
   * rotation handled by decodeUriScaled.
   */
  public static Bitmap decodeUri(Uri uri) {
    Bitmap result = null;
    try {
      result = decodeUriScaled(uri, Bitmap.Config.ARGB_8888, 1);
    } catch (OutOfMemoryError error) {
      try {
        Log.d("ROSHAN", "OOM 1");
        result = decodeUriScaled(uri, Bitmap.Config.RGB_565, 1);
      } catch (OutOfMemoryError e) {
        try {
          Log.d("ROSHAN", "OOM 2");
          result = decodeUriScaled(uri, Bitmap.Config.RGB_565, 2);
        } catch (OutOfMemoryError ex) {
          Log.d("ROSHAN", "OOM 3");
          ex.printStackTrace();
        }
      }
    }
    return result;
  }

  /**
   * Reads the orientation column of the first row for the URI. Returns 0 when there is no cursor,
   * no row, or an SQLiteException. The modulo maps 450 to 90 but leaves negative values negative.
   */
  private static int readOrientation(Uri uri) {
    Context context = AppContext.getContext();
    Cursor cursor = null;
    int orientation = 0;
    try {
      cursor =
          context.getContentResolver().query(uri, new String[] { "orientation" }, null, null, null);
      if (cursor != null && cursor.getCount() > 0) {
        cursor.moveToFirst();
        orientation = cursor.getInt(0);
      }
    } catch (SQLiteException e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return orientation % 360;
  }

  /**
   * Decodes a content URI in two passes over separate streams, sampled against screen limits and
   * an optional texture limit, then rotates the result upright. Returns null on a failed open or
   * decode.
   */
  private static Bitmap decodeUriScaled(Uri uri, Bitmap.Config bitmapConfig, int factor) {
    Context context = AppContext.getContext();
    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    int orientation = readOrientation(uri);

    int widthLimit, heightLimit;
    // Any orientation other than 0 or 180 swaps the limits, because the stored image lies sideways
    // before rotation. On a 1080x1920 screen the limits become 1920 wide by 1080 high.
    if (orientation == 0 || orientation == 180) {
      widthLimit = Math.min(screenWidth, screenHeight);
      heightLimit = Math.max(screenWidth, screenHeight);
    } else {
      widthLimit = Math.max(screenWidth, screenHeight);
      heightLimit = Math.min(screenWidth, screenHeight);
    }

    InputStream finputStream = null;
    InputStream sinputStream = null;
    try {
      ContentResolver resolver = context.getContentResolver();
      finputStream = resolver.openInputStream(uri);
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      Bitmap.Config config = bitmapConfig;
      BitmapFactory.decodeStream(finputStream, null, options);
      int bitmapWidth = options.outWidth;
      int bitmapHeight = options.outHeight;
      float ratio =
          Math.min((float) bitmapWidth / widthLimit, (float) bitmapHeight / heightLimit);
      options.inJustDecodeBounds = false;
      int inSampleSize = (int) ratio * factor;
      // An image smaller than the limits gives a ratio below 1, which truncates to 0, so it is
      // raised to 1.
      if (inSampleSize == 0) {
        inSampleSize = 1;
      }
      // Keep the decoded image within the GL texture size limit, if one is known.
      int maxTextureSize =
          RoshanApplication.getEnvironment().getInt("max_texture_size", 0);
      // Example: 4000x3000 against 1920x1080 limits gives sample size 2, leaving 2000 pixels wide.
      // With a stored limit of 1024 this branch uses ceil(4000/1024) = 4 instead, times factor. A
      // stored 0 means no limit is known.
      if (maxTextureSize != 0 && ((bitmapWidth / inSampleSize > maxTextureSize) ||
          (bitmapHeight / inSampleSize > maxTextureSize))) {
        options.inSampleSize =
            (int) Math.ceil(Math.max((float) bitmapWidth / maxTextureSize, (float) bitmapHeight
                / maxTextureSize)) * factor;
      } else {
        options.inSampleSize = inSampleSize;
      }
      options.inPreferredConfig = config;
      sinputStream = resolver.openInputStream(uri);
      Bitmap bitmap = BitmapFactory.decodeStream(sinputStream, null, options);
      if (bitmap == null) {
        return null;
      }
      // Rotating by the stored orientation returns an upright bitmap, so callers need no
      // orientation handling.
      if (orientation != 0) {
        Matrix matrix = new Matrix();
        matrix.setRotate(orientation);
        bitmap =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
      }
      return bitmap;
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (finputStream != null) {
        try {
          finputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (sinputStream != null) {
        try {
          sinputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return null;
  }


  /**
   * Writes GL_MAX_TEXTURE_SIZE only when the key already exists in the environment. glGetIntegerv
   * reads from the current GL context, so this must run on a thread that has one.
   */
  public static void refreshMaxTextureSize() {
    if (RoshanApplication.getEnvironment().hasKey("max_texture_size")) {
      int[] size = new int[1];
      GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, size, 0);
      RoshanApplication.getEnvironment().putInt("max_texture_size", size[0]);
    }
  }


  /**
   * Returns the system wallpaper cropped to the portrait screen size, or null when it cannot be
   * read or is not a BitmapDrawable.
   */
  public static Bitmap getSystemWallpaper() {
    Context context = AppContext.getContext();
    Resources resources = context.getResources();
    if (resources == null) {
      return null;
    }
    int width = resources.getDisplayMetrics().widthPixels;
    int height = resources.getDisplayMetrics().heightPixels;
    int originWidth = Math.min(width, height);
    int originHeight = Math.max(width, height);

    WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
    Drawable drawable = null;
    try {
      drawable = wallpaperManager.getDrawable();
    } catch (Exception e) {
      e.printStackTrace();
    }
    Bitmap bitmap = null;
    if (drawable instanceof BitmapDrawable) {
      bitmap = cropCenter(((BitmapDrawable) drawable).getBitmap(), originWidth, originHeight);
      // The crop drew into a new bitmap, so the manager's cached copy can be released.
      wallpaperManager.forgetLoadedWallpaper();
    }
    return bitmap;
  }

  /**
   * Like getSystemWallpaper but cropped to the thumbnail dimension resources, and any exception
   * yields null.
   */
  public static Bitmap getWallpaperThumbnail() {
    try {
      Context context = AppContext.getContext();
      WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
      Drawable drawable = wallpaperManager.getDrawable();
      if (drawable instanceof BitmapDrawable) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        Bitmap bitmap = bitmapDrawable.getBitmap();
        int originWidth =
            (int) context.getResources().getDimension(R.dimen.wallpaper_thumbnail_width);
        int originHeight =
            (int) context.getResources().getDimension(R.dimen.wallpaper_thumbnail_height);
        return cropCenter(bitmap, originWidth, originHeight);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Crops to the portrait screen size using the same min/max normalization as the decoders.
   */
  public static Bitmap cropToScreen(Bitmap bitmap) {
    Context context = AppContext.getContext();
    int width = context.getResources().getDisplayMetrics().widthPixels;
    int height = context.getResources().getDisplayMetrics().heightPixels;
    int originWidth = Math.min(width, height);
    int originHeight = Math.max(width, height);
    return cropCenter(bitmap, originWidth, originHeight);
  }

  public static Bitmap cropToThumbnail(Bitmap bitmap) {
    Context context = AppContext.getContext();
    int originWidth =
        (int) context.getResources().getDimension(R.dimen.wallpaper_thumbnail_width);
    int originHeight =
        (int) context.getResources().getDimension(R.dimen.wallpaper_thumbnail_height);
    return cropCenter(bitmap, originWidth, originHeight);
  }

  // Cuts the centered part with the target aspect ratio and draws it scaled to the target size.
  private static Bitmap cropCenter(Bitmap bitmap, int originWidth, int originHeight) {
    int bitmapWidth = bitmap.getWidth();
    int bitmapHeight = bitmap.getHeight();

    int outputWidth, outputHeight;
    int cropLeft, cropTop;
    float out = (float) originWidth / originHeight;
    float in = (float) bitmapWidth / bitmapHeight;
    // Example: target 1080x1920 (0.5625) and source 2000x2000 (1.0) take this branch: outputWidth
    // 1125, cropLeft 437, full height.
    if (in > out) {
      outputHeight = bitmapHeight;
      outputWidth = (int) (outputHeight * out);
      cropLeft = (bitmapWidth - outputWidth) / 2;
      cropTop = 0;
    } else {
      outputWidth = bitmapWidth;
      outputHeight = (int) (outputWidth / out);
      cropLeft = 0;
      cropTop = (bitmapHeight - outputHeight) / 2;
    }

    Rect readRect =
        new Rect(cropLeft, cropTop, cropLeft + outputWidth, cropTop + outputHeight);
    RectF writeRect = new RectF(0, 0, originWidth, originHeight);

    // Falls back to RGB_565, and then to null, when the target bitmap cannot be allocated.
    Bitmap result = null;
    try {
      result = Bitmap.createBitmap(originWidth, originHeight, Bitmap.Config.ARGB_8888);
    } catch (OutOfMemoryError error) {
      try {
        result = Bitmap.createBitmap(originWidth, originHeight, Bitmap.Config.RGB_565);
      } catch (OutOfMemoryError e) {
        result = null;
      }
    }
    if (result != null) {
      Canvas writeCanvas = new Canvas(result);
      // The background color fills the target before the crop is drawn over it.
      writeCanvas.drawColor(AppContext.getContext().getResources()
          .getColor(R.color.default_background_color));
      writeCanvas.drawBitmap(bitmap, readRect, writeRect, new Paint());
    }
    return result;
  }

  /**
   * Scales by the smaller of the two ratios, so the result fits inside newWidth x newHeight and
   * keeps its aspect. Example: 2000x3000 into 1080x1920 gives scales 0.54 and 0.64, so the result
   * is 1080x1620.
   */
  public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight, boolean filter) {
    Matrix matrix = new Matrix();
    int originWidth = origin.getWidth();
    int originHeight = origin.getHeight();
    float scaleWidth = (float) newWidth / originWidth;
    float scaleHeight = (float) newHeight / originHeight;
    float ratio = Math.min(scaleWidth, scaleHeight);
    matrix.setScale(ratio, ratio);
    Bitmap result = Bitmap.createBitmap(origin, 0, 0, originWidth, originHeight, matrix, filter);
    return result;
  }

  /**
   * Splits the list into consecutive groups of groupSize, with the last group possibly shorter:
   * five items in groups of 2 give [a,b], [c,d], [e]. An empty list gives no groups. groupSize
   * must be positive, since 0 makes the modulo throw ArithmeticException.
   */
  public static <T> List<List<T>> partition(List<T> list, int groupSize) {
    List<List<T>> listList = new ArrayList<List<T>>();
    if (ListUtils.isEmpty(list)) {
      return listList;
    }
    int index = 0;
    for (T value : list) {
      if (index == 0) {
        listList.add(new ArrayList<T>());
      }
      listList.get(listList.size() - 1).add(value);
      index = (index + 1) % groupSize;
    }
    return listList;
  }

  /**
   * Stores the path under "wallpaper_url" only when that file exists, and returns whether it was
   * stored.
   */
  public static boolean setWallpaperUrl(String wallpaperUrl) {
    if (FileUtils.exists(wallpaperUrl)) {
      RoshanApplication.getProcessConfig().getLocalConfigStore().setString("wallpaper_url", wallpaperUrl);
      return true;
    } else {
      return false;
    }
  }

  /**
   * Shrinks each side to a quarter (1/16 of the pixels) before blurring with radius 25. Returns
   * null when blurring runs out of memory or any exception is thrown, including when a side under
   * 4 pixels scales to 0.
   */
  public static Bitmap blurBitmap(Bitmap bmp) {
    Bitmap smallBmp = null;
    try {
      smallBmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth() / 4, bmp.getHeight() / 4, false);
      BlurTask task = new BlurTask(smallBmp);
      try {
        Bitmap blurred = task.blur(25);
        return blurred;
      } catch (OutOfMemoryError e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

}
