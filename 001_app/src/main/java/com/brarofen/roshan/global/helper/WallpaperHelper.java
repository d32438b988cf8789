/*
 * Loads, crops, scales and saves wallpaper bitmaps so they fit the device's portrait screen size
 * or a thumbnail size, and keeps the paths and settings for custom, recommended and daily
 * wallpapers. Images come from a bundled drawable, files on disk, content URIs or the system
 * wallpaper, and most of these paths end in cropAndScale, which centre-crops into a new bitmap of
 * the exact target size. File and URI loading step down through cheaper decode settings when
 * memory runs out. The decode limit from initMaxTextureSize is stored in AppConfig and read later
 * by decodeUri. Custom wallpapers use a resource folder plus a thumbnail folder with matching file
 * names.
 */
package com.brarofen.roshan.global.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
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
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.global.config.online.AdsAppItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.model.AnalyticsTracker;
import app.model.AppConfig;
import app.model.BitmapSaver;
import model.CancelClickListener;
import model.ConfirmAction;
import model.ConfirmClickListener;
import model.FileNameComparator;
import app.model.NavigationBarHeight;
import app.model.PasswordHasher;
import model.ResourceFileFilter;

public final class WallpaperHelper {
  /**
   * Builds the event parameters in a map and logs them under the "lock_screen" category; a later
   * put with the same key replaces the earlier value in the HashMap.
   */
  public static void reportDialogAction(String action, String name) {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("action", "daily_wallpaper_dialog");
    params.put("dialog_action", action);
    params.put("name", name);
    params.put("name", "origin_wallpaper");
    AnalyticsTracker.instance.logEvent("lock_screen", "home", "action", params);
  }
  
  /**
   * Decodes the bundled wallpaper at reduced size, crops it to the portrait screen shape and
   * writes it as JPEG to path, returning the saver's result.
   */
  public static boolean saveBuiltInWallpaper(String path) {
    Context app = RoshanApplication.getInstance();
    int screenWidth = app.getResources().getDisplayMetrics().widthPixels;
    int screenHeight = app.getResources().getDisplayMetrics().heightPixels;
    // Min and max give the portrait size whatever the current rotation, so a 1920x1080 landscape
    // reading becomes 1080x1920.
    int portraitWidth = Math.min(screenWidth, screenHeight);
    int portraitHeight = Math.max(screenWidth, screenHeight);
    
    BitmapFactory.Options options = new BitmapFactory.Options();
    // The first decode only fills outWidth and outHeight, so the sample size can be chosen without
    // allocating pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(app.getResources(), R.drawable.build_in_wallpaper, options);
    float wScale = (float) options.outWidth / portraitWidth;
    float hScale = (float) options.outHeight / portraitHeight;
    float scale = Math.min(wScale, hScale);
    options.inJustDecodeBounds = false;
    // The truncated smaller ratio becomes the sample size. For example, a 2160x3840 resource on a
    // 1080x1920 screen gives 2, which halves both sides. A ratio below 1 truncates to 0, which
    // BitmapFactory treats like 1.
    options.inSampleSize = (int) scale;
    
    Bitmap src = BitmapFactory.decodeResource(app.getResources(), R.drawable.build_in_wallpaper,
                                              options);
    Bitmap dest = cropAndScale(src, portraitWidth, portraitHeight);
    return BitmapSaver.save(dest, new File(path), CompressFormat.JPEG);
  }
  
  /**
   * Each folder sits under the shared base path; custom wallpapers keep full images in "resource/"
   * and previews in "thumbnail/" beneath customDir.
   */
  public static final String  recommendDir  = NavigationBarHeight.getBasePath() + "wallpaper/recommend/";
  public static final String  customDir     = NavigationBarHeight.getBasePath() + "wallpaper/custom/";
  public static final String  todayDir      = NavigationBarHeight.getBasePath() + "wallpaper/today/";
  
  /**
   * Lists custom wallpapers in the order set by FileNameComparator, skipping any resource that has
   * no thumbnail with the same file name; returns an empty list when the folder is absent.
   */
  public static ArrayList<WallpaperResource> listCustomResources() {
    ArrayList<WallpaperResource> result = new ArrayList<WallpaperResource>();
    File folder = new File(customDir + "resource/");
    if (folder.isDirectory()) {
      File[] files = folder.listFiles(new ResourceFileFilter());
      if (files != null) {
        List<File> list = Arrays.asList(files);
        Collections.sort(list, new FileNameComparator());
        for (File file : list) {
          String filename = file.getName();
          // Drops the last four characters, so "abc.jpg" gives id "abc", which
          // getCustomResourcePath turns back into the same path.
          String id = filename.substring(0, filename.length() - 4);
          String res = file.getAbsolutePath();
          String thumb = customDir + "thumbnail/" + filename;
          if (new File(thumb).exists()) {
            result.add(new WallpaperResource(WallpaperResource.TYPE_CUSTOM, id, thumb, res, null));
          }
        }
      }
    }
    return result;
  }
  
  /**
   * Tries ARGB_8888 first, then RGB_565, then RGB_565 with double the sample size, moving on only
   * after an OutOfMemoryError; returns null if all three fail or decodeFile returns null.
   */
  public static Bitmap loadBitmap(String resId) {
    Bitmap bitmap = null;
    try {
      bitmap = decodeFile(resId, Config.ARGB_8888, 1);

    } catch (OutOfMemoryError e) {
      try {
        bitmap = decodeFile(resId, Config.RGB_565, 1);

      } catch (OutOfMemoryError e2) {
        try {
          bitmap = decodeFile(resId, Config.RGB_565, 2);
        } catch (OutOfMemoryError e3) {}
      }
    }
    return bitmap;
  }

  /**
   * Decodes the file at path resId with a sample size from the smaller width or height ratio times
   * multiply, then stretches it to exactly the portrait screen size without keeping the aspect
   * ratio.
   */
  private static Bitmap decodeFile(String resId, Config config, int multiply) {
    Resources resources = RoshanApplication.getInstance().getResources();
    if (resources == null) {
      return null;
    }
    
    int deviceWidth = resources.getDisplayMetrics().widthPixels;
    int deviceHeight = resources.getDisplayMetrics().heightPixels;
    int portraitWidth = Math.min(deviceWidth, deviceHeight);
    int portraitHeight = Math.max(deviceWidth, deviceHeight);
    Bitmap src = null, dest = null;
    InputStream io = null;
    InputStream bTableIo = null;

    try {
      // Two separate streams are opened because the bounds pass consumes the first one.
      io = new FileInputStream(new File(resId));
      
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(io, null, options);

      float wScale = (float) options.outWidth / portraitWidth;
      float hScale = (float) options.outHeight / portraitHeight;
      float scale = Math.min(wScale, hScale);

      options.inJustDecodeBounds = false;
      // The cast applies to scale before the multiply, so a ratio of 1.5 with multiply 2 gives 1 *
      // 2 = 2.
      options.inSampleSize = (int)scale * multiply;
      options.inPreferredConfig = config;
      options.inMutable = true;
      
      bTableIo = new FileInputStream(new File(resId));
      src = BitmapFactory.decodeStream(bTableIo, null, options);
      // A failed decode leaves src null, and the resulting exception falls into the
      // NullPointerException handler, which returns null.
      dest = Bitmap.createScaledBitmap(src, portraitWidth, portraitHeight, false);

      // createScaledBitmap can return its input when the size already matches, so the source is
      // only recycled when a new bitmap was made.
      if (src != dest) {
        src.recycle();
      }
      
      return dest;
    } catch (IOException e) {
      return null;
    } catch (IllegalArgumentException e) {
      return null;
    } catch (NullPointerException e) {
      return null;
    } finally {
      if (io != null) {
        try {
          io.close();
        } catch (IOException e2) {}
      }
      
      if (bTableIo != null) {
        try {
          bTableIo.close();
        } catch (IOException e2) {}
      }
    }
  }
  
  /**
   * Same three-step memory fallback as loadBitmap, applied to a content URI through decodeUri.
   */
  public static Bitmap loadBitmapFromUri(Uri uri) {
    Bitmap bitmap = null;
    try {
      bitmap = decodeUri(uri, Config.ARGB_8888, 1);

    } catch (OutOfMemoryError e) {
      try {
        bitmap = decodeUri(uri, Config.RGB_565, 1);

      } catch (OutOfMemoryError e2) {
        try {
          bitmap = decodeUri(uri, Config.RGB_565, 2);
        } catch (OutOfMemoryError e3) {}
      }
    }
    return bitmap;
  }

  /**
   * Decodes a content URI within screen bounds and the GL texture limit, then rotates it by the
   * MediaStore orientation so it appears upright.
   */
  private static Bitmap decodeUri(Uri uri, Config config, int multiply) {
    Context app = RoshanApplication.getInstance();
    int deviceWidth = app.getResources().getDisplayMetrics().widthPixels;
    int deviceHeight = app.getResources().getDisplayMetrics().heightPixels;

    int orientation = 0;
    // Orientation stays 0 when the provider returns no cursor or no rows.
    Cursor cr = RoshanApplication.getInstance().getContentResolver()
        .query(uri, new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);
    if (cr != null) {
      if (cr.getCount() > 0) {
        cr.moveToFirst();
        orientation = cr.getInt(0);
      }
      cr.close();
    }
    orientation %= 360;
    
    int maxWidth, maxHeight;
    // For 90 or 270 degrees the bounds are swapped. On a 1080x1920 device this gives maxWidth 1920
    // and maxHeight 1080, because the stored image is landscape until it is rotated.
    if (orientation == 0 || orientation == 180) {
      maxWidth = Math.min(deviceWidth, deviceHeight);
      maxHeight = Math.max(deviceWidth, deviceHeight);
    } else {
      maxWidth = Math.max(deviceWidth, deviceHeight);
      maxHeight = Math.min(deviceWidth, deviceHeight);
    }
    
    InputStream io = null;
    InputStream bTableIo = null;
    
    try {
      ContentResolver contentResolver = app.getContentResolver();
      io = contentResolver.openInputStream(uri);

      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(io, null, options);

      int originWidth = options.outWidth;
      int originHeight = options.outHeight;
      float wScale = (float) originWidth / maxWidth;
      float hScale = (float) originHeight / maxHeight;
      float scale = Math.min(wScale, hScale);
      options.inJustDecodeBounds = false;
      options.inSampleSize = (int) scale * multiply;
      // Ratios below 1 truncate to 0 and are raised to 1 here, so the texture check below never
      // divides by zero.
      if (options.inSampleSize == 0) {
        options.inSampleSize = 1;
      }
      
      // Keep the decoded size within the GL texture limit when it is known
      int maxTextureSize = AppConfig.getMaxTextureSize();
      if (maxTextureSize != 0
          && (originWidth / options.inSampleSize > maxTextureSize 
              || originHeight / options.inSampleSize > maxTextureSize)) {
        // The sample size is recomputed from 1 and doubled until both rounded-up sides fit. For
        // example, 5000x3000 with a limit of 4096 fails at 1 (5000) and passes at 2 (2500x1500).
        options.inSampleSize = 1;
        while ((originWidth + options.inSampleSize - 1) / options.inSampleSize > maxTextureSize
            || (originHeight + options.inSampleSize - 1) / options.inSampleSize > maxTextureSize) {
          options.inSampleSize *= 2;
        }
      }
      
      options.inPreferredConfig = config;
      bTableIo = contentResolver.openInputStream(uri);
      Bitmap bm = BitmapFactory.decodeStream(bTableIo, null, options);
      if (orientation != 0 && bm != null) {
        Matrix matrix = new Matrix();
        matrix.setRotate(orientation);
        // Rotation produces a new filtered bitmap with the width and height swapped for 90 or 270
        // degrees.
        bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
      }
      
      return bm;
    } catch (IOException e) {
      return null;
    } finally {
      if (io != null) {
        try {
          io.close();
        } catch (IOException e2) {}
      }
      
      if (bTableIo != null) {
        try {
          bTableIo.close();
        } catch (IOException e2) {}
      }
    }
  }
  
  /**
   * Reads GL_MAX_TEXTURE_SIZE from the OpenGL ES context current on the calling thread, only while
   * the stored value is still 0, so it is queried at most once after a non-zero result.
   */
  public static void initMaxTextureSize() {
    if (AppConfig.getMaxTextureSize() == 0) {
      int[] maxSize = new int[1];
      GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
      AppConfig.setMaxTextureSize(maxSize[0]);
    }
  }
  
  /**
   * Copies the system wallpaper into a portrait-sized bitmap; returns null when the wallpaper
   * drawable is not a BitmapDrawable.
   */
  public static Bitmap getCurrentWallpaper() {
    Context app = RoshanApplication.getInstance();
    Resources resources = app.getResources();
    if (resources == null) {
      return null;
    }
    
    int deviceWidth = resources.getDisplayMetrics().widthPixels;
    int deviceHeight = resources.getDisplayMetrics().heightPixels;
    int portraitWidth = Math.min(deviceWidth, deviceHeight);
    int portraitHeight = Math.max(deviceWidth, deviceHeight);

    Bitmap result = null;
    WallpaperManager wpm = WallpaperManager.getInstance(app);
    Drawable wpDrawable = wpm.getDrawable();
    if (wpDrawable instanceof BitmapDrawable) {
      Bitmap wpBitmap = ((BitmapDrawable) wpDrawable).getBitmap();
      result = cropAndScale(wpBitmap, portraitWidth, portraitHeight);
      // The copy made by cropAndScale no longer needs the manager's cached bitmap, so the manager
      // is told to drop it.
      wpm.forgetLoadedWallpaper();
    }

    return result;
  }
  
  /**
   * Crops the system wallpaper to the thumbnail dimension resources, truncated to whole pixels;
   * returns null for drawables that are not BitmapDrawable.
   */
  public static Bitmap getCurrentWallpaperThumbnail() {
    Context context = RoshanApplication.getInstance();
    WallpaperManager wpm = WallpaperManager.getInstance(context);
    Drawable wpDrawable = wpm.getDrawable();
    if (wpDrawable instanceof BitmapDrawable) {
      BitmapDrawable bitmapDrawable = (BitmapDrawable) wpDrawable;
      int width = (int) context.getResources().getDimension(R.dimen.wallpaper_thumbnail_width);
      int height = (int) context.getResources().getDimension(R.dimen.wallpaper_thumbnail_height);
      return cropAndScale(bitmapDrawable.getBitmap(), width, height);
    }
    return null;
  }

  public static Bitmap scaleToScreen(Bitmap src) {
    Context app = RoshanApplication.getInstance();
    int deviceWidth = app.getResources().getDisplayMetrics().widthPixels;
    int deviceHeight = app.getResources().getDisplayMetrics().heightPixels;
    int portraitWidth = Math.min(deviceWidth, deviceHeight);
    int portraitHeight = Math.max(deviceWidth, deviceHeight);
    return cropAndScale(src, portraitWidth, portraitHeight);
  }
  
  public static Bitmap scaleToThumbnail(Bitmap src) {
    Context app = RoshanApplication.getInstance();
    int thumbnailWidth = (int) app.getResources().getDimension(R.dimen.wallpaper_thumbnail_width);
    int thumbnailHeight = (int) app.getResources().getDimension(R.dimen.wallpaper_thumbnail_height);
    return cropAndScale(src, thumbnailWidth, thumbnailHeight);
  }

  /**
   * Centre-crops src to the target aspect ratio and draws that region scaled into a new bitmap of
   * exactly dstWidth by dstHeight.
   */
  private static Bitmap cropAndScale(Bitmap src, int dstWidth, int dstHeight) {
    int srcWidth = src.getWidth();
    int srcHeight = src.getHeight();
    float rwh = (float) dstWidth / dstHeight;
    float rs = (float) srcWidth / srcHeight;
    int left = 0, top = 0, cropWidth = 0, cropHeight = 0;
    // A source wider than the target keeps full height and trims both sides. For example,
    // 1000x1000 into 500x1000 crops a 500-wide strip starting at left 250.
    if (rs > rwh) {
      cropWidth = (int) (srcHeight * rwh);
      cropHeight = srcHeight;
      left = (srcWidth - cropWidth) / 2;
    } else {
      cropWidth = srcWidth;
      cropHeight = (int) (srcWidth / rwh);
      top = (srcHeight - cropHeight) / 2;
    }

    Rect from = new Rect(left, top, left + cropWidth, top + cropHeight);
    RectF to = new RectF(0, 0, dstWidth, dstHeight);
    
    Bitmap dest = null;
    try {
      dest = Bitmap.createBitmap(dstWidth, dstHeight, Config.ARGB_8888);
    } catch (OutOfMemoryError e) {
      try {
        dest = Bitmap.createBitmap(dstWidth, dstHeight, Config.RGB_565);
      } catch (OutOfMemoryError e2) {}
    }
    
    if (dest != null) {
      Canvas canvas = new Canvas(dest);
      // The background colour fills the canvas first, so transparent parts of the source show that
      // colour instead of black or empty pixels.
      canvas.drawColor(RoshanApplication.getInstance().getResources()
          .getColor(R.color.default_background_color));
      Paint paint = new Paint();
      canvas.drawBitmap(src, from, to, paint);
    }
    return dest;
  }
  
  /**
   * Builds the path in the layout that listCustomResources scans, with the ".jpg" extension whose
   * four characters it strips.
   */
  public static String getCustomResourcePath(String filename) {
    return customDir + "resource/" + filename + ".jpg";
  }
  
  public static String getThumbnailPath(String filename) {
    return customDir + "thumbnail/" + filename + ".jpg";
  }

  public static String getRecommendPath(String origin) {
    return recommendDir + origin + ".jpg";
  }

  /**
   * The hashed name is used when PasswordHasher returns one; otherwise the raw origin string
   * becomes the file name.
   */
  public static String getDailyPath(String origin) {
    String fileName = PasswordHasher.hash(origin);
    return todayDir + (fileName == null ? origin : fileName) + ".daily";
  }
  
  /**
   * Stores path as today's wallpaper; a null or empty path changes nothing and returns false.
   */
  public static boolean setTodayWallpaper(String path) {
    if (!TextUtils.isEmpty(path)) {
      AppConfig.setTodayPath(path);
      return true;
    }
    return false;
  }
  
  /**
   * Stores the source path and the current time in milliseconds together; a null or empty path
   * stores neither and returns false.
   */
  public static boolean saveTodayWallpaper(String originPath) {
    if (!TextUtils.isEmpty(originPath)) {
      AppConfig.setTodayWallpaperPath(originPath);
      AppConfig.setTodayTimestamp(System.currentTimeMillis());
      return true;
    }
    return false;
  }
  
  /**
   * Runs the task at once on the calling thread when AppConfig does not require confirmation;
   * otherwise it shows a dialog and leaves the task to the confirm button's listener, which gets
   * it wrapped in a ConfirmAction.
   */
  public static void confirmThenRun(Activity activity, final Runnable running) {
    if (!AppConfig.isConfirmRequired()) {
      running.run();
      return;
    }

    ConfirmAction confirm = new ConfirmAction(running);
    View dialog = View.inflate(activity, R.layout.setting_alert_dialog, null);
    Builder builder = new AlertDialog.Builder(activity, R.style.Theme_SettingDialog);
    builder.setView(dialog);
    AlertDialog alertDialog = builder.create();
    TextView content = (TextView) dialog.findViewById(R.id.content);
    content.setText(activity.getString(R.string.wallpaper_today_dialog_message));
    
    TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
    cancel.setText(activity.getString(R.string.cancel));
    TextView confirmView = (TextView) dialog.findViewById(R.id.confirm);
    confirmView.setText(activity.getString(R.string.confirm));
    
    cancel.setOnClickListener(new CancelClickListener(alertDialog, cancel));
    confirmView.setOnClickListener(new ConfirmClickListener(confirm, alertDialog, confirmView));
    
    // Touching outside the dialog dismisses it without going through either button's listener.
    alertDialog.setCanceledOnTouchOutside(true);
    alertDialog.show();
  }
  
  /**
   * Describes one selectable wallpaper entry, with its kind given by one of the TYPE constants;
   * custom entries are built with app set to null.
   */
  public static class WallpaperResource implements Serializable {
    private static final long  serialVersionUID = -8665044845747471123L;
    public static final int TYPE_SYSTEM = 0;
    public static final int TYPE_CUSTOM = 1;
    public static final int TYPE_RECOMMEND = 2;
    public static final int TYPE_ADS = 3;

    public final int           type;
    public final String        id;
    public final String        thumb;
    public final String        res;
    /**
     * Java serialization writes this field too, so an AdsAppItem stored here must itself be
     * serializable for the resource to serialize.
     */
    public final AdsAppItem    app;

    public WallpaperResource(int type, String id, String thumb, String res, AdsAppItem app) {
      this.type = type;
      this.id = id;
      this.thumb = thumb;
      this.res = res;
      this.app = app;
    }
  }
}
