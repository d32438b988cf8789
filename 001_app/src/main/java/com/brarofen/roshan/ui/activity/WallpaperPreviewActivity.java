/*
 * Shows a full-screen, lock-screen-style preview of the image passed as the intent's data URI,
 * with a clock, tips text and a mock status bar for Wi-Fi and battery. onCreate wires the views,
 * registers statusReceiver for time, battery and connectivity broadcasts, and starts
 * LoadWallpaperTask to decode the image off the main thread. A successful load installs an
 * ImageScaler and reveals the confirm and cancel buttons, while a failed one finishes the
 * activity. SaveWallpaperTask writes a screen-sized copy and a thumbnail of previewBitmap and
 * records the copy as the current wallpaper. onDestroy releases what onCreate set up.
 */
package com.brarofen.roshan.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.global.helper.WallpaperHelper;
import com.brarofen.roshan.ui.widget.ClockView;
import com.brarofen.roshan.ui.widget.statusBar.BatteryView;
import com.brarofen.roshan.ui.widget.statusBar.WifiView;
import com.brarofen.roshan.ui.widget.textview.NormalTextView;
import com.brarofen.roshan.ui.widget.wallpaper.WallpaperView;

import java.io.File;

import app.model.AppComponent;
import app.model.AppConfig;
import app.model.AsyncTaskCompat;
import app.model.BitmapSaver;
import app.model.CancelClickListener;
import app.model.ConfirmClickListener;
import app.model.DeferredScaleRunnable;
import app.model.ImageScaler;
import app.model.NavigationBarHeight;
import app.model.PasswordHasher;
import app.model.SystemUiVisibilityListener;
import app.model.WallpaperDecorator;

public class WallpaperPreviewActivity extends Activity {

  private WallpaperView wallpaperView;
  private ClockView clockView;
  private NormalTextView tipsText;

  private LinearLayout bottomBar;
  private NormalTextView cancelButton;
  private NormalTextView confirmButton;

  private RelativeLayout statusBar;
  private WifiView wifiView;
  private BatteryView batteryView;

  private Bitmap previewBitmap;
  private ImageScaler imageScaler;
  private Handler handler;
  private AppComponent appComponent;
  private LoadWallpaperTask loadTask;

  /**
   * Static accessors read or write private fields of a given instance, so code holding only an
   * activity reference can reach its views, scaler and bitmap.
   */
  public static NormalTextView getTipsText(
      WallpaperPreviewActivity wallpaperPreviewActivity) {
    return wallpaperPreviewActivity.tipsText;
  }

  /**
   * Stores the bitmap as the preview image and returns the same reference, so a caller can assign
   * and use it in one expression.
   */
  public static Bitmap setPreviewBitmap(WallpaperPreviewActivity wallpaperPreviewActivity,
                                 Bitmap bitmap) {
    wallpaperPreviewActivity.previewBitmap = bitmap;
    return bitmap;
  }

  public static RelativeLayout getStatusBar(WallpaperPreviewActivity wallpaperPreviewActivity) {
    return wallpaperPreviewActivity.statusBar;
  }

  public static ImageScaler getScaler(WallpaperPreviewActivity wallpaperPreviewActivity) {
    return wallpaperPreviewActivity.imageScaler;
  }

  public static WallpaperView getWallpaperView(WallpaperPreviewActivity wallpaperPreviewActivity) {
    return wallpaperPreviewActivity.wallpaperView;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // appComponent is initialised here and released in onDestroy, so the two calls pair over the
    // activity's lifetime.
    appComponent = (AppComponent) RoshanApplication.getAppComponent();
    appComponent.init();

    getWindow().getDecorView().setBackground(new ColorDrawable(Color.BLACK));
    setContentView(R.layout.keyguard_wallpaper_preview);

    bottomBar = (LinearLayout) findViewById(R.id.preview_bottom_bar);
    wallpaperView = (WallpaperView) findViewById(R.id.preview_img);
    wallpaperView.setDecorator(new WallpaperDecorator(this));
    clockView = (ClockView) findViewById(R.id.preview_clock_view);
    statusBar = (RelativeLayout) findViewById(R.id.preview_app_status_bar);
    ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
    // -1 is ViewGroup.LayoutParams.MATCH_PARENT; the height is set to the system status bar height
    // so the mock bar matches the real one.
    layoutParams.width = -1;
    layoutParams.height = NavigationBarHeight.getStatusBarHeight();
    statusBar.setLayoutParams(layoutParams);
    // In full-screen mode the mock status bar is hidden but keeps its space (INVISIBLE, not GONE);
    // otherwise the wallpaper view requests the fullscreen system UI flags.
    if (AppConfig.isFullScreen()) {
      statusBar.setVisibility(View.INVISIBLE);
    } else {
      wallpaperView.setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
    wifiView = (WifiView) findViewById(R.id.preview_app_status_wifi);
    batteryView = (BatteryView) findViewById(R.id.preview_app_status_battery);
    clockView.updateTime();

    tipsText = (NormalTextView) findViewById(R.id.preview_tips);
    confirmButton = (NormalTextView) findViewById(R.id.preview_confirm);
    cancelButton = (NormalTextView) findViewById(R.id.preview_cancel);

    float shadowOffsetY = getResources().getDimension(R.dimen.clock_view_text_shadow_dy);
    float shadowRadius = getResources().getDimension(R.dimen.clock_view_text_shadow_radius);
    int shadowColor = getResources().getColor(R.color.clock_view_shadow_color);
    tipsText.setShadowLayer(shadowRadius, 0, shadowOffsetY, shadowColor);
    confirmButton.setShadowLayer(shadowRadius, 0, shadowOffsetY, shadowColor);
    cancelButton.setShadowLayer(shadowRadius, 0, shadowOffsetY, shadowColor);
    if (AppConfig.isTipsHidden())
      tipsText.setVisibility(View.INVISIBLE);
    // Confirm and cancel stay GONE until LoadWallpaperTask has a bitmap, so nothing can be
    // confirmed before there is an image to save.
    confirmButton.setVisibility(View.GONE);
    cancelButton.setVisibility(View.GONE);
    confirmButton.setOnClickListener(new ConfirmClickListener(this));
    cancelButton.setOnClickListener(new CancelClickListener(this));

    // FLAG_TRANSLUCENT_NAVIGATION needs API 19; with it the layout extends under the navigation
    // bar, so the bottom bar is padded by that bar's height to keep its buttons clear of it.
    if (Build.VERSION.SDK_INT >= 19 && !AppConfig.isFullScreen()) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      bottomBar.setPadding(bottomBar.getPaddingLeft(), bottomBar.getPaddingTop(),
          bottomBar.getPaddingRight(), NavigationBarHeight.getNavigationBarHeight());
      getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
          new SystemUiVisibilityListener(this));
    }

    WallpaperHelper.initMaxTextureSize();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_TIME_TICK);
    intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
    intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    // Unregistered in onDestroy. ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver
    // gets the current battery state right after registration instead of waiting for the next
    // change.
    this.registerReceiver(statusReceiver, intentFilter);

    handler = new Handler(getMainLooper());
    final Uri uri = getIntent().getData();
    loadTask = new LoadWallpaperTask();
    // The intent's data URI is passed as the single array element that doInBackground reads as
    // uris[0].
    AsyncTaskCompat.executeTask(loadTask, new Uri[]{uri});
  }

  @Override
  protected void onDestroy() {
    if (loadTask != null) {
      // cancel(false) does not interrupt a running decode, but once cancelled the task's
      // onPostExecute is not called, so the views of a destroyed activity are not touched.
      loadTask.cancel(false);
    }
    handler.removeCallbacksAndMessages(null);
    if (imageScaler != null) {
      imageScaler.release();
    }
    appComponent.release();
    unregisterReceiver(statusReceiver);
    super.onDestroy();
  }

  public final class LoadWallpaperTask extends AsyncTask<Uri, Object, Bitmap> {
    @Override
    protected final Bitmap doInBackground(Uri[] uris) {
      return WallpaperHelper.loadBitmapFromUri(uris[0]);
    }

    @Override
    protected final void onPostExecute(Bitmap bitmap) {
      if (bitmap != null) {
        previewBitmap = bitmap;
        getWallpaperView(WallpaperPreviewActivity.this).setImageBitmap(bitmap);
        // Any earlier scaler is released before a new one is attached, so only one ImageScaler is
        // bound to wallpaperView at a time.
        if (imageScaler != null) {
          imageScaler.release();
        }
        imageScaler = new ImageScaler(wallpaperView);
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        // CENTER_CROP is applied only when the scaler supports it and is not already using it,
        // which skips a redundant update.
        if (ImageScaler.isScaleTypeSupported(scaleType)
            && scaleType != imageScaler.scaleType) {
          imageScaler.scaleType = scaleType;
          imageScaler.update();
        }
        // Runs DeferredScaleRunnable 200 ms later on the main handler; onDestroy removes it if the
        // activity goes away first.
        handler.postDelayed(new DeferredScaleRunnable(this), 200L);
        cancelButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        return;
      }
      finish();
    }
  }

  /**
   * Returns the saved full image's path, or null if there is no preview bitmap or either save
   * fails.
   */
  public final class SaveWallpaperTask extends AsyncTask<Object, Object, String> {
    @Override
    protected final String doInBackground(Object[] params) {
      if (previewBitmap != null) {
        String path = PasswordHasher.hash(WallpaperPreviewActivity.this.getIntent().getData().getPath());
        // The hash of the source path plus the current time, e.g. hash "h" at 1700 ms gives
        // "h-1700"; the shared hash prefix is what lets older copies of the same source be found
        // below.
        String name = path + "-" + System.currentTimeMillis();
        String resPath = WallpaperHelper.getCustomResourcePath(name);
        String thumbPath = WallpaperHelper.getThumbnailPath(name);
        Bitmap fullBmp = WallpaperHelper.scaleToScreen(previewBitmap);
        Bitmap thumbBmp = WallpaperHelper.scaleToThumbnail(previewBitmap);
        // Remove earlier saved copies of the same source image
        for (WallpaperHelper.WallpaperResource res : WallpaperHelper.listCustomResources()) {
          // Any stored resource whose path contains this hash counts as an earlier copy; its image
          // and thumbnail are deleted before the new pair is written.
          if (res.res.contains(path)) {
            File deleteRes = new File(res.res);
            File deleteThumb = new File(res.thumb);
            if (deleteRes.exists()) deleteRes.delete();
            if (deleteThumb.exists()) deleteThumb.delete();
          }
        }
        boolean thumb = BitmapSaver.save(thumbBmp, new File(thumbPath), Bitmap.CompressFormat.JPEG);
        boolean res = BitmapSaver.save(fullBmp, new File(resPath), Bitmap.CompressFormat.JPEG);
        // The current wallpaper setting changes only when both files were written; otherwise null
        // is returned and the setting keeps its old value.
        if (thumb && res) {
          AppConfig.setCurrentWallpaper(resPath);
          return resPath;
        }
      }
      return null;
    }

    @Override
    protected final void onPostExecute(String resPath) {
      // RESULT_OK is set only for a non-empty path; on failure the activity finishes without
      // setting a result, so the caller gets RESULT_CANCELED.
      if (!TextUtils.isEmpty(resPath)) {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
      }
      finish();
    }
  }

  public BroadcastReceiver statusReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (Intent.ACTION_TIME_TICK.equals(action) ||
          Intent.ACTION_TIME_CHANGED.equals(action)) {
        clockView.updateTime();
      } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
        clockView.updateBattery(intent);

        // Level, scale and status default to -1 when missing, and the bar is updated only when all
        // three are present; e.g. level 45 with scale 100 gives 45.0 percent.
        if (intent != null) {
          int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
          int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
          int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
          if (level != -1 && scale != -1 && status != -1) {
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
            float percent = (float) level / scale * 100;
            batteryView.setBatteryState(isCharging, percent);
          }
        }
      } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)
          || ConnectivityManager.CONNECTIVITY_ACTION.equals(action)
          || WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
        ConnectivityManager connManager = (ConnectivityManager)
            getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // The Wi-Fi icon shows only while a Wi-Fi network is connected or connecting and Wi-Fi is
        // enabled; otherwise it is hidden but keeps its space.
        if (mWifi.isConnectedOrConnecting()) {
          wifiView.setVisibility(View.VISIBLE);
          WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
          if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // calculateSignalLevel buckets the RSSI into 5 levels, 0 to 4, for the icon.
            int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
            wifiView.setWifiState(level);
          } else {
            wifiView.setVisibility(View.INVISIBLE);
          }
        } else {
          wifiView.setVisibility(View.INVISIBLE);
        }
      }
    }
  };
}
