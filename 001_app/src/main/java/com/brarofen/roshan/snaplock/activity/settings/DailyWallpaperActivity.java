package com.brarofen.roshan.snaplock.activity.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.wallpaper.DailyWallpaper;
import com.brarofen.roshan.business.wallpaper.DailyWallpaperConfig;
import com.brarofen.roshan.ui.widget.ProgressButton;
import com.brarofen.roshan.ui.widget.view.StateView;

import app.core.BrowserLauncher;
import app.core.CenterCropBitmapDrawable;
import app.core.IntObjectPair;
import app.core.LocalConfigStore;
import app.core.NetworkUtil;
import app.core.ServiceLocator;
import app.core.WallpaperFadeListener;
import app.core.DailyWallpaperManager;
import app.core.WallpaperPathListener;

/**
 * Implements both listener interfaces itself, so one onCheckedChanged and one onClick serve all
 * its checkboxes and links by switching on the view id.
 */
public class DailyWallpaperActivity extends BaseSettingActivity implements CompoundButton.OnCheckedChangeListener,
    View.OnClickListener {

  private StateView stateView;
  private CheckBox wifiOnlyCheckBox;
  private CheckBox switchCheckBox;
  private TextView picUrlView;
  private TextView author;
  private TextView copyright;
  private TextView copyrightReport;
  private ImageView picView;
  private ProgressButton changeButton;
  private View txtView;
  private View wifiOnlyItem;
  /**
   * Set by refreshWallpaper to the config entry matching the stored last id, or null when none
   * matches; the author link opens its user_url only when non-null.
   */
  private DailyWallpaper wallpaper;
  /**
   * Latest wallpaper config: taken from DailyWallpaperManager in onCreate, then replaced by each
   * non-null key-7 event value.
   */
  private DailyWallpaperConfig config;

  /**
   * Ends the progress that onClick started on the change button and shows a network toast when the
   * daily wallpaper error action arrives.
   */
  private BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if ("roshan.intent.action_daily_wallpaper_error".equals(intent.getAction())) {
        changeButton.reset();
        Toast.makeText(DailyWallpaperActivity.this, R.string.network_is_disabled, Toast.LENGTH_SHORT).show();
      }
    }
  };
  /**
   * Notified of LocalConfigStore key changes; added in onCreate and removed in onDestroy so it
   * does not outlive the activity.
   */
  private LocalConfigStore.KeyChangeListener listener = new WallpaperPathListener(this);

  /**
   * Static accessors give code holding a reference to this activity access to the private image
   * view and to the private refreshWallpaper logic.
   */
  public static ImageView getPicView(DailyWallpaperActivity settingsActivity) {
    return settingsActivity.picView;
  }

  public static void refreshWallpaperView(DailyWallpaperActivity settingsActivity) {
    settingsActivity.refreshWallpaper();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_setting_wallpaper_today);
    initViews();
    // config must be set before refreshWallpaper, which searches it for the wallpaper to describe.
    DailyWallpaperManager wallpaperManager = app.getModule(DailyWallpaperManager.class);
    config = wallpaperManager.getConfig();
    refreshWallpaper();
    IntentFilter intentFilter = new IntentFilter("roshan.intent.action_daily_wallpaper_error");
    registerReceiver(receiver, intentFilter);
    app.getLocalConfigStore().addListener(listener);
    ServiceLocator.getInstance().getLogger()
        .withActivityPage(DailyWallpaperActivity.this, "snaplock://setting/wallpaper_settings/daily_wallpaper")
        .attachContext(DailyWallpaperActivity.this);
  }


  @Override
  protected int getTitleResId() {
    return R.string.wallpaper_today;
  }

  private void initViews() {
    picUrlView = (TextView) findViewById(R.id.wallpaper_today_pic_url);
    picUrlView.setOnClickListener(this);
    changeButton = (ProgressButton) findViewById(R.id.wallpaper_today_change);
    changeButton.setOnClickListener(this);
    stateView = (StateView) findViewById(R.id.stateView);
    wifiOnlyItem = findViewById(R.id.wallpaper_today_wifi_only_item);
    txtView = findViewById(R.id.wallpaper_today_txt);
    picView = (ImageView) findViewById(R.id.wallpaper_today_pic);
    author = (TextView) findViewById(R.id.wallpaper_today_author);
    author.setOnClickListener(this);
    copyrightReport = (TextView) findViewById(R.id.wallpaper_today_pic_copyright_report);
    copyright = (TextView) findViewById(R.id.wallpaper_today_pic_copyright);
    copyrightReport.setOnClickListener(this);
    copyright.setOnClickListener(this);
    // With nothing stored, the feature switch defaults to off and Wi-Fi-only defaults to on.
    boolean checked = app.getLocalConfigStore().getBoolean("wallpaper_today", false);
    switchCheckBox = (CheckBox) findViewById(R.id.wallpaper_today_switch_checkbox);
    switchCheckBox.setChecked(checked);
    switchCheckBox.setOnCheckedChangeListener(this);

    wifiOnlyCheckBox = (CheckBox) findViewById(R.id.wallpaper_today_wifi_only);
    // Here the listener is attached before setChecked, so restoring the stored value can fire
    // onCheckedChanged, which writes the same value back and logs it; the main switch above is set
    // before its listener, so it does not fire.
    wifiOnlyCheckBox.setOnCheckedChangeListener(this);
    wifiOnlyCheckBox.setChecked(app.getLocalConfigStore().getBoolean("wallpaper_today_wifi", true));
    // Shows or hides the wallpaper section to match the restored switch state.
    setEnabledState(checked);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(receiver);
    app.getLocalConfigStore().removeListener(listener);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    switch (buttonView.getId()) {
    case R.id.wallpaper_today_switch_checkbox:
      // Turning on without a connection is refused: setChecked(false) re-enters this method with
      // isChecked false, which stores false and hides the section before this call returns.
      if (isChecked && !NetworkUtil.isNetworkConnected(this)) {
        Toast.makeText(this, R.string.wallpaper_today_open_fail, Toast.LENGTH_LONG).show();
        buttonView.setChecked(false);
        return;
      }
      // The stored flag is what refreshWallpaper checks, so it is written before setEnabledState
      // triggers a refresh.
      app.getLocalConfigStore().setBoolean("wallpaper_today", isChecked);
      setEnabledState(isChecked);
      ServiceLocator.getInstance().getLogger().logElement(buttonView, Logger.Module.SETTINGS, ViewLogPackage.Element.LIST_ITEM,
          isChecked ? ViewLogPackage.Action.SELECT : ViewLogPackage.Action.UNSELECT,
          "daily_wallpaper_switcher", null).unbindView(buttonView);
      break;
    case R.id.wallpaper_today_wifi_only:
      app.getLocalConfigStore().setBoolean("wallpaper_today_wifi", isChecked);
      ServiceLocator.getInstance().getLogger().logElement(buttonView, Logger.Module.SETTINGS, ViewLogPackage.Element.LIST_ITEM,
          isChecked ? ViewLogPackage.Action.SELECT : ViewLogPackage.Action.UNSELECT,
          "daily_wallpaper_wifi_switcher", null).unbindView(buttonView);
      break;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.wallpaper_today_pic_url:
      // Opens the photo page only when refreshWallpaper has filled in text; the click is logged
      // either way.
      if (!TextUtils.isEmpty(picUrlView.getText())) {
        BrowserLauncher.openUrl(DailyWallpaperActivity.this, picUrlView.getText().toString());
      }
      ServiceLocator.getInstance().getLogger().logElement(v, Logger.Module.SETTINGS, ViewLogPackage.Element.TEXT_LINK,
          ViewLogPackage.Action.OPEN_IN_BROWSER, "origin_url", null).unbindView(v);
      break;
    case R.id.wallpaper_today_author:
      if (wallpaper != null) {
        BrowserLauncher.openUrl(this, wallpaper.user_url);
      }
      ServiceLocator.getInstance().getLogger().logElement(v, Logger.Module.SETTINGS, ViewLogPackage.Element.TEXT_LINK,
          ViewLogPackage.Action.OPEN_IN_BROWSER, "author_name", null).unbindView(v);
      break;
    case R.id.wallpaper_today_change:
      // Without a network no refresh starts and the button stays idle. With one, the button waits
      // for a key-6 event or the error broadcast to reset.
      if (NetworkUtil.isNetworkConnected(this)) {
        changeButton.start();
        RoshanApplication.getProcessConfig().getModule(DailyWallpaperManager.class).refresh(true);
      } else {
        Toast.makeText(this, R.string.wallpaper_today_check_network, Toast.LENGTH_LONG).show();
      }
      ServiceLocator.getInstance().getLogger().logElement(v, Logger.Module.SETTINGS, ViewLogPackage.Element.BUTTON,
          ViewLogPackage.Action.SWITCH, "switch", null).unbindView(v);
      break;
    case R.id.wallpaper_today_pic_copyright:
      BrowserLauncher.openUrl(this, getString(R.string.wallpaper_today_copyright_url));
      ServiceLocator.getInstance().getLogger().logElement(v, Logger.Module.SETTINGS, ViewLogPackage.Element.TEXT_LINK,
          ViewLogPackage.Action.OPEN_IN_BROWSER, "coryright_statement", null).unbindView(v);
      break;
    case R.id.wallpaper_today_pic_copyright_report:
      BrowserLauncher.openUrl(this, getString(R.string.wallpaper_today_copyright_url_report));
      ServiceLocator.getInstance().getLogger().logElement(v, Logger.Module.SETTINGS, ViewLogPackage.Element.TEXT_LINK,
          ViewLogPackage.Action.OPEN_IN_BROWSER, "report_copyright", null).unbindView(v);
      break;
    }
  }

  /**
   * Enabling shows any bitmap already available, re-matches the wallpaper info and reveals the
   * state, Wi-Fi and text views. Disabling clears the image and hides those three views.
   */
  private void setEnabledState(boolean enabled) {
    if (enabled) {
      if (super.wallpaper.getShownBitmap() != null) {
        picView.setImageDrawable(new CenterCropBitmapDrawable(getResources(), super.wallpaper.getShownBitmap()));
      }
      refreshWallpaper();
      stateView.setVisibility(View.VISIBLE);
      wifiOnlyItem.setVisibility(View.VISIBLE);
      txtView.setVisibility(View.VISIBLE);
    } else {
      stateView.setVisibility(View.GONE);
      picView.setImageDrawable(null);
      wifiOnlyItem.setVisibility(View.GONE);
      txtView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onEventMainThread(IntObjectPair msg) {
    super.onEventMainThread(msg);
    switch (msg.key) {
    // Key 6 carries the new Bitmap. The button always leaves its progress state. The image fades
    // to transparent over 200 ms, and WallpaperFadeListener takes the bitmap, only if it is
    // non-null and the switch is on.
    case 6:
      changeButton.reset();
      Bitmap bitmap = (Bitmap) msg.value;
      if (bitmap != null && switchCheckBox.isChecked()) {
        picView.animate().alpha(0f).setDuration(200).setListener(new WallpaperFadeListener(this, bitmap)).start();
      }
      break;
    case 7:
      // Key 7 carries a DailyWallpaperConfig; a null value is ignored so the previous config stays
      // in use.
      if(msg.value == null) {
        break;
      }
      config = (DailyWallpaperConfig) msg.value;
      refreshWallpaper();
      break;
    default:
      break;
    }
  }

  private void refreshWallpaper() {
    // Does nothing while the feature is off, leaving the labels and wallpaper field as they were.
    if (!app.getLocalConfigStore().getBoolean("wallpaper_today", false)) {
      return;
    }
    String id = RoshanApplication.getEnvironment().getString("wallpaper_today_last_id", null);
    // Cleared first, so a missing config, null output or unmatched id all reach the hidden-label
    // branch. Example: stored id "b" with output ids "a","b" selects the second entry. A null
    // stored id matches only an entry whose id is also null, because TextUtils.equals treats two
    // nulls as equal.
    wallpaper = null;
    if (config != null && config.output != null) {
      for (DailyWallpaper d : config.output) {
        if (TextUtils.equals(d.id, id)) {
          wallpaper = d;
          break;
        }
      }
    }
    if (wallpaper != null) {
      copyright.setVisibility(View.VISIBLE);
      copyrightReport.setVisibility(View.VISIBLE);
      picUrlView.setVisibility(View.VISIBLE);
      author.setVisibility(View.VISIBLE);
      picUrlView.setText(wallpaper.photo_page);
      author.setText(getString(R.string.wallpaper_today_author, wallpaper.user_name));
      author.setTag(wallpaper.user_url);
    } else {
      // INVISIBLE rather than GONE keeps the labels' space reserved, so the layout does not shift
      // when info appears.
      copyright.setVisibility(View.INVISIBLE);
      copyrightReport.setVisibility(View.INVISIBLE);
      picUrlView.setVisibility(View.INVISIBLE);
      author.setVisibility(View.INVISIBLE);
    }
  }

}
