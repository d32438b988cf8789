/*
 * Produces small bitmaps from four kinds of source: an installed app's icon looked up by package
 * name, an APK file's icon, an image file decoded toward a target size, and a video frame.
 * Failures that the loaders catch are printed and turned into a null result.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.android.volley.ServerError;
import com.brarofen.base.utils.SystemUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ThumbnailLoader {

  private Context context;
  private ImageRequest2 request;

  public ThumbnailLoader(Context context) {
    this.context = context;
  }

  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
  public Bitmap loadAppIcon(String filePath) {
    PackageManager manager = context.getPackageManager();
    Drawable drawable = null;
    try {
      // filePath is used as an installed package name here. An unknown package is caught below and
      // yields null.
      ApplicationInfo app = manager.getApplicationInfo(filePath, PackageManager.GET_META_DATA);
      Resources ress = manager.getResourcesForApplication(app);
      // On API 15 and later the icon is fetched at extra-high density; older APIs get the default
      // density.
      if (SystemUtil.isApiLevelAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)) {
        drawable = ress.getDrawableForDensity(app.icon, DisplayMetrics.DENSITY_XHIGH);
      } else {
        drawable = ress.getDrawable(app.icon);
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    Bitmap bm = null;
    if (drawable != null) {
      bm = BitmapFactoryUtils.drawableToBitmap(drawable);
    }
    return bm;
  }

  public Bitmap loadApkIcon(String filePath) {
    if (TextUtils.isEmpty(filePath)) {
      return null;
    }
    try {
      File apkfile = new File(filePath);
      PackageManager pm = context.getPackageManager();
      PackageInfo pinfo = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), 0);
      if (pinfo == null) {
        return null;
      }
      if (pinfo.applicationInfo != null) {
        // Pointing both source paths at the archive lets loadIcon resolve the icon from the APK's
        // own resources.
        pinfo.applicationInfo.sourceDir = apkfile.getAbsolutePath();
        pinfo.applicationInfo.publicSourceDir = apkfile.getAbsolutePath();
        // An icon that is not a BitmapDrawable throws ClassCastException here, and the catch turns
        // that into null.
        final BitmapDrawable bd = (BitmapDrawable) pinfo.applicationInfo.loadIcon(pm);
        final Bitmap bitmap = bd.getBitmap();
        return bitmap;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  public Bitmap loadFileThumbnail(String filePath, int width, int height) {
    Bitmap bitmap = null;
    byte[] b = null;
    InputStream in = null;
    try {
      File file = new File(filePath);
      boolean exists = file.exists();
      // A missing file returns null. The finally block closes the stream on every path, including
      // the early returns.
      if (!exists) {
        return null;
      }
      in = new FileInputStream(filePath);
      // The file length, cast to int, is passed as the expected size, and the bytes are then
      // decoded with sampling toward width by height.
      b = readBytes(in, request, (int) file.length());
      bitmap = BitmapFactoryUtils.decodeSampledBitmap(b, width, height);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return null;
    } catch (InterruptedException e) {
      e.printStackTrace();
      return null;
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    } finally {
      IoUtils.closeQuietly(in);
    }
    return bitmap;
  }

  public Bitmap loadVideoThumbnail(String data) {
    // Doubling single quotes keeps a path such as it's.mp4 inside the quoted SQL literal as
    // it''s.mp4.
    String _Data = data.replace("'", "''");
    long id = -1;
    Cursor cursor = context.getContentResolver().query(
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" },
        "_data='" + _Data + "'", null, null);
    if (cursor != null) {
      try {
        if (cursor.moveToFirst()) {
          // id stays -1 when no MediaStore row matches, and the cursor is closed either way.
          id = cursor.getLong(cursor.getColumnIndex("_id"));
        }
      } finally {
        cursor.close();
      }
    }
    Bitmap bitmap;
    // On API 8 and later, the frame is taken from the file path and center-cropped to 240x240.
    // Older APIs fetch MediaStore's thumbnail by id and scale it to 240x240.
    if (Build.VERSION.SDK_INT >= 8) {
      bitmap = ThumbnailUtils.createVideoThumbnail(data, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
      if (bitmap != null) {
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, 240, 240);
      }
    } else {
      bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), id,
          MediaStore.Video.Thumbnails.FULL_SCREEN_KIND, null);
      if (bitmap != null) {
        bitmap = BitmapFactoryUtils.scaleBitmap(bitmap, 240, 240, true);
      }
    }
    return bitmap;
  }

  private static byte[] readBytes(InputStream in, ImageRequest2 request, int size) {
    byte[] b = null;
    try {
      // A ServerError from the decoder helper is printed and becomes a null result.
      b = ImageDecoder2.streamToBytes(request, in, size, null, true);
    } catch (ServerError e) {
      e.printStackTrace();
    }
    return b;
  }
}
