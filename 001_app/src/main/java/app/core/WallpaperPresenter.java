/*
 * Loads the wallpaper bitmap off the main thread and hands it to the host through dispatch. reload
 * cancels any running LoadWallpaperTask and queues a new one. The task chooses a path from the
 * local config store and falls back from that path to the built-in file and then to the system
 * wallpaper. onStart and onStop must be called in pairs: they attach and detach the config-key
 * listener and the ACTION_WALLPAPER_CHANGED receiver, and unregistering a receiver that was never
 * registered throws.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.brarofen.roshan.R;

import java.io.File;

public class WallpaperPresenter extends ServiceModule {
  /**
   * Only replaced on the main thread in publishResult, and only by a non-null result from a task
   * that was not cancelled.
   */
  private Bitmap shownBitmap;
  /**
   * Written by the background task; copied into shownBitmap only after the task completes.
   */
  private Bitmap loadedBitmap;
  private LoadWallpaperTask loadTask;
  private final LocalConfigStore.KeyChangeListener settingsListener =
      new WallpaperSettingsListener(this);

  private final BroadcastReceiver wallpaperChangeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String defaultUrl = WallpaperHelper.getBuiltInWallpaperPath();
      String url = getPreferences(WallpaperPresenter.this).getLocalConfigStore()
          .getString("wallpaper_url", defaultUrl);
      // Reacts to a system wallpaper change only when today mode is off and the chosen wallpaper
      // is "system".
      if (!getSettings(WallpaperPresenter.this).getLocalConfigStore().getBoolean("wallpaper_today", false) &&
          "system".equals(url)) {
        getEventBus(WallpaperPresenter.this).getEventBus().postEvent(
            new IntObjectTuple(3, null));
      }
    }
  };

  public WallpaperPresenter(AppHost host, ValueCallback<IntObjectPair> callback) {
    super(host, callback);
  }

  public Bitmap getShownBitmap() {
    return shownBitmap;
  }


  public void reload() {
    // Cancelling the old task first keeps a stale result from replacing the bitmap, because
    // publishResult checks isCancelled.
    host.getTaskExecutor().cancelTask(loadTask);
    loadTask = new LoadWallpaperTask();
    host.getTaskExecutor().executeTaskSerial(loadTask, getClass().getSimpleName(), new Void[0]);
  }

  @Override
  public void onStart() {
    host.getLocalConfigStore().addListener(settingsListener);
    host.getContext().registerReceiver(wallpaperChangeReceiver,
        new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
  }

  @Override
  public void onStop() {
    host.getLocalConfigStore().removeListener(settingsListener);
    host.getContext().unregisterReceiver(wallpaperChangeReceiver);
  }

  class LoadWallpaperTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... params) {
      return loadWallpaperBitmap(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      publishResult(aVoid);
    }

    // Tries the chosen wallpaper, then the built-in one, then the system wallpaper.
    protected Void loadWallpaperBitmap(Void... params) {
      // The built-in file is written from the bundled drawable first, so it can serve as the
      // second fallback.
      String defaultPath = WallpaperHelper.getBuiltInWallpaperPath();
      File f = new File(defaultPath);
      if (!f.exists()) {
        WallpaperHelper.saveResourceToFile(R.drawable.build_in_wallpaper, defaultPath);
      }
      String path = null;
      if (host.getLocalConfigStore().getBoolean("wallpaper_today", false)) {
        path = host.getLocalConfigStore().getString("wallpaper_today_path", "");
      }
      // Today mode with no stored today path falls through to "wallpaper_url", which defaults to
      // the built-in file.
      if (TextUtils.isEmpty(path)) {
        String defaultUrl = WallpaperHelper.getBuiltInWallpaperPath();
        path = host.getLocalConfigStore().getString("wallpaper_url", defaultUrl);
      }
      if ("system".equals(path)) {
        loadedBitmap = WallpaperHelper.getSystemWallpaper();
      } else {
        loadedBitmap = WallpaperHelper.decodeSafely(path);
        if (loadedBitmap == null) {
          loadedBitmap = WallpaperHelper.decodeSafely(defaultPath);
          if (loadedBitmap == null) {
            loadedBitmap = WallpaperHelper.getSystemWallpaper();
          }
        }
      }

      return null;
    }

    protected void publishResult(Void aVoid) {
      // A cancelled task or a null bitmap leaves the previously shown bitmap in place.
      if (!isCancelled() && loadedBitmap != null) {
        shownBitmap = loadedBitmap;
        dispatch(new IntObjectPair(
            6,
            shownBitmap
        ));

      }
    }
  }

  /**
   * All three accessors return the same host; they exist so the anonymous receiver can reach it.
   */
  public static AppHost getSettings(WallpaperPresenter presenter) {
    return presenter.host;
  }

  public static AppHost getEventBus(WallpaperPresenter presenter) {
    return presenter.host;
  }

  public static AppHost getPreferences(WallpaperPresenter presenter) {
    return presenter.host;
  }

}
