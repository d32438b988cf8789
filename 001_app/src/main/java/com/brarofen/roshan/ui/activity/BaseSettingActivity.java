/*
 * Base for the settings screens: it starts the application service on create and stops it on
 * destroy, records the root view of whatever layout a subclass sets, adds the navigation bar
 * height to its top padding on KitKat and later, and paints a blurred wallpaper behind it.
 * Subclasses must call setContentView in onCreate so onPostCreate has the root view.
 */
package com.brarofen.roshan.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.global.helper.DeviceAdaptHelper;

import app.model.BlurCallback;
import app.model.BlurDrawable;
import app.model.NavigationBarHeight;
import app.model.NetworkService;
import app.model.WallpaperEvent;
import app.model.WallpaperHelper;
import app.model.ku;

public abstract class BaseSettingActivity extends Activity {

  public NetworkService app;
  protected WallpaperHelper wallpaperManager;
  private View contentView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    if (DeviceAdaptHelper.getRom() == DeviceAdaptHelper.ROM.FLYME) {
      DeviceAdaptHelper.hideNavigationBar(getWindow().getDecorView());
    }

    ku.ˊ().ˊ(this);

    app = RoshanApplication.getInstance();
    wallpaperManager = (WallpaperHelper) app.getService("wallpaper");
    // Paired with app.stop() in onDestroy.
    app.start();
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
   
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
        && contentView != null) {
      int height = NavigationBarHeight.getHeight();
      int left = contentView.getPaddingLeft();
      int top = contentView.getPaddingTop();
      int right = contentView.getPaddingRight();
      int bottom = contentView.getPaddingBottom();
      // Example: top padding 10 and a height of 48 give 58; left, right and bottom are kept.
      contentView.setPadding(left, top + height, right, bottom);
    }
    Bitmap bitmap = wallpaperManager.getWallpaper();
    if (bitmap != null) {
      contentView.setBackground(new BlurDrawable(getResources(), bitmap, new BlurCallback(this)));
    }
  }
  
  @Override
  protected void onDestroy() {
    ku.ˊ().ˋ(this);
    app.stop();
    super.onDestroy();
  }

  @Override
  public void setContentView(int layoutResID) {
    // Routing layout ids through setContentView(View) makes sure contentView is always recorded.
    setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
  }

  @Override
  public void setContentView(View view) {
    contentView = view;
    super.setContentView(contentView);
  }

  /**
   * Replaces the background with a blurred copy of the new wallpaper; events arriving before a
   * layout is set, or without a bitmap, are ignored.
   */
  public void onEventMainThread(WallpaperEvent event) {
    if (event.bitmap != null && contentView != null) {
      contentView.setBackground(new BlurDrawable(getResources(), event.bitmap, new BlurCallback(
          this)));
    }
  }

}
