/*
 * Shows the settings screen for the daily lock-screen wallpaper: a switch that turns the feature
 * on, a Wi-Fi-only option, the current picture with its credits, and a button that asks for a new
 * picture. Check changes and clicks write the user config through settingsManager or
 * wallpaperManager, and each one logs an analytics event. The onEventMainThread handlers react to
 * a loaded wallpaper, a network failure, a changed wallpaper id and a request to reload the list.
 * The online wallpaper list is loaded into config through a WallpaperConfigCallback.
 * updateWallpaperViews then matches the stored wallpaper id against that list to fill the credit
 * texts.
 */
package com.brarofen.roshan.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.common.event.global.UserConfigChangedEvent;
import com.brarofen.roshan.ui.widget.ProgressButton;
import com.brarofen.roshan.ui.widget.StateView;
import com.brarofen.roshan.wallpaper.DailyWallPaperConfig;
import com.brarofen.roshan.wallpaper.DailyWallpaper;

import java.util.HashMap;
import java.util.Map;

import shared.BackClickListener;
import shared.WallpaperFadeListener;
import shared.WallpaperConfigCallback;
import shared.WallpaperDrawable;
import shared.NetworkDisabledEvent;
import shared.WallpaperLoadedEvent;
import shared.NetworkUtils;
import shared.BrowserUtils;
import shared.WallpaperActionEvent;
import shared.Analytics;

public class DailyWallPaperActivity extends BaseSettingActivity
    implements CompoundButton.OnCheckedChangeListener, View.OnClickListener
{
  private ImageView picImage;
  private TextView copyrightReportText;
  private TextView copyrightText;
  private TextView picUrlText;
  private CheckBox wifiOnlyCheckBox;
  private CheckBox switchCheckBox;
  /**
   * Latest wallpaper list from the online config. It stays null until setConfig stores it, and
   * until then updateWallpaperViews finds no match.
   */
  private DailyWallPaperConfig config;
  /**
   * The entry of config whose id matches the stored id, or null. It is reset on each
   * updateWallpaperViews run and read by the author-link click.
   */
  private DailyWallpaper wallpaper;
  private StateView stateView;

  private TextView authorText;
  private View wifiOnlyItem;
  private View textContainer;

  private ProgressButton changeButton;

  // Accessors for the listener and callback classes.
  public static ImageView getPicImage(DailyWallPaperActivity activity) {
    return activity.picImage;
  }

  public static DailyWallPaperConfig setConfig(DailyWallPaperActivity activity,
      DailyWallPaperConfig config) {
    activity.config = config;
    return config;
  }

  public static void refreshWallpaperViews(DailyWallPaperActivity activity) {
    activity.updateWallpaperViews();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_setting_wallpaper_today);
    loadWallpaperList();

    initViews();
  }

  private void initViews() {
    findViewById(R.id.back_btn).setOnClickListener(new BackClickListener(this));

    picUrlText = (TextView) findViewById(R.id.wallpaper_today_pic_url);
    picUrlText.setOnClickListener(this);

    changeButton = (ProgressButton) findViewById(R.id.wallpaper_today_change);
    changeButton.setOnClickListener(this);
    stateView = (StateView) findViewById(R.id.stateView);

    wifiOnlyItem = findViewById(R.id.wallpaper_today_wifi_only_item);
    textContainer = findViewById(R.id.wallpaper_today_txt);

    picImage = (ImageView) findViewById(R.id.wallpaper_today_pic);
    authorText = (TextView) findViewById(R.id.wallpaper_today_author);
    authorText.setOnClickListener(this);
    copyrightReportText = (TextView) findViewById(R.id.wallpaper_today_pic_copyright_report);
    copyrightText = (TextView) findViewById(R.id.wallpaper_today_pic_copyright);
    copyrightReportText.setOnClickListener(this);
    copyrightText.setOnClickListener(this);

    // The switch is set before its listener is attached, so restoring the saved state does not go
    // through onCheckedChanged and logs nothing.
    boolean enabled = settingsManager.getUserConfig().isDailyWallpaperEnabled();
    switchCheckBox = (CheckBox) findViewById(R.id.wallpaper_today_switch_checkbox);
    switchCheckBox.setChecked(enabled);
    switchCheckBox.setOnCheckedChangeListener(this);

    wifiOnlyCheckBox = (CheckBox) findViewById(R.id.wallpaper_today_wifi_only);
    // Here the listener is attached first, so a saved value of true makes setChecked call
    // onCheckedChanged, which writes the same value back and logs a Wi-Fi-only event.
    wifiOnlyCheckBox.setOnCheckedChangeListener(this);
    wifiOnlyCheckBox.setChecked(settingsManager.getUserConfig().isDailyWallpaperWifiOnly());

    // Shows or hides the picture, state view, Wi-Fi item and text block to match the saved switch
    // state.
    setContentVisible(enabled);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (buttonView.getId() == R.id.wallpaper_today_switch_checkbox) {

      // Turning the feature on needs a network; without one a toast is shown and the box is
      // unchecked again.
      if (isChecked && !NetworkUtils.isNetworkAvailable(this)) {
        Toast.makeText(RoshanApplication.getAppContext(), R.string.wallpaper_today_open_fail,
            Toast.LENGTH_LONG).show();
        // setChecked(false) changes the state, so this listener runs again with isChecked false
        // and takes the disable path, with its own analytics event, before the return below.
        buttonView.setChecked(false);
        return;
      }
      setWallpaperEnabled(isChecked);
      Map<String, String> map = new HashMap<String, String>();
      map.put("action", "daily_wallpaper_activate");
      map.put("state", isChecked ? "on" : "off");
      map.put("source", "daily_wallpaper");
      Analytics.getInstance().logEvent("lock_screen", "home", "action", map);

    } else if (buttonView.getId() == R.id.wallpaper_today_wifi_only) {
      // The Wi-Fi-only flag goes straight to the user config and changes no view here.
      settingsManager.getUserConfig().setDailyWallpaperWifiOnly(isChecked);
      Map<String, String> map = new HashMap<String, String>();
      map.put("action", "daily_wallpaper_only_wifi_activate");
      map.put("state", isChecked ? "on" : "off");
      Analytics.getInstance().logEvent("lock_screen", "home", "action", map);
    }
  }

  private void setWallpaperEnabled(boolean enabled) {
    // On the usual path the box already has this state, so CompoundButton makes no second listener
    // call.
    switchCheckBox.setChecked(enabled);
    // Stored first: the credits that setContentVisible shows read the enabled flag from the user
    // config.
    this.wallpaperManager.setDailyWallpaperEnabled(enabled);
    setContentVisible(enabled);
  }

  private void setContentVisible(boolean enabled) {
    if (enabled) {
      // With no current picture, the image view keeps whatever it showed before.
      if (wallpaperManager.getCurrentWallpaper() != null) {
        picImage.setImageDrawable(
            new WallpaperDrawable(getResources(), wallpaperManager.getCurrentWallpaper()));
      }
      // Refreshes the credits; it returns at once unless the user config reports the feature as
      // enabled.
      updateWallpaperViews();
      stateView.setVisibility(View.VISIBLE);
      wifiOnlyItem.setVisibility(View.VISIBLE);
      textContainer.setVisibility(View.VISIBLE);
    } else {
      stateView.setVisibility(View.GONE);
      picImage.setImageDrawable(null);
      wifiOnlyItem.setVisibility(View.GONE);
      textContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    Map<String, String> map = new HashMap<String, String>();
    switch (v.getId()) {
      case R.id.wallpaper_today_pic_url:
        // Nothing is opened or logged while the source text is empty.
        if (!TextUtils.isEmpty(picUrlText.getText())) {
          BrowserUtils.openUrl(this, picUrlText.getText().toString());
          map.put("action", "daily_wallpaper_source_url");
          map.put("url", picUrlText.getText().toString());
          Analytics.getInstance().logEvent("lock_screen", "home", "action", map);
        }
        break;
      case R.id.wallpaper_today_change:
        // The switch request runs only with a network. The button shows progress until the
        // WallpaperLoadedEvent or NetworkDisabledEvent handler stops it.
        if (NetworkUtils.isNetworkAvailable(this)) {
          changeButton.startLoading();
          wallpaperManager.switchWallpaper();
          map.put("action", "daily_wallpaper_switch");
          // This path always logs index 0 and type user.
          map.put("wallpaper_index", "0");
          map.put("type", "user");
          Analytics.getInstance().logEvent("lock_screen", "home", "action", map);
        } else {
          Toast.makeText(RoshanApplication.getAppContext(), R.string.wallpaper_today_check_network,
              Toast.LENGTH_LONG).show();
        }
        break;
      case R.id.wallpaper_today_pic_copyright:
        BrowserUtils.openUrl(this, getString(R.string.wallpaper_today_copyright_url));
        map.put("action", "daily_wallpaper_copyright_statement");
        Analytics.getInstance().logEvent("lock_screen", "home", "action", map);
        break;
      case R.id.wallpaper_today_pic_copyright_report:
        BrowserUtils.openUrl(this, getString(R.string.wallpaper_today_copyright_url_report));
        map.put("action", "daily_wallpaper_copyright_report");
        Analytics.getInstance().logEvent("lock_screen", "home", "action", map);
        break;
      case R.id.wallpaper_today_author:
        // wallpaper is null until updateWallpaperViews matches an entry, so before that the author
        // link does nothing.
        if (wallpaper != null) {
          BrowserUtils.openUrl(this, wallpaper.user_url);
          map.put("action", "daily_wallpaper_author");
          map.put("name", wallpaper.user_name);
          map.put("url", wallpaper.user_url);
          Analytics.getInstance().logEvent("lock_screen", "home", "action", map);
        }
      default:
        break;
    }
    map.clear();
  }

  @Override
  public void onEventMainThread(WallpaperLoadedEvent event) {
    super.onEventMainThread(event);

    // Progress stops for every loaded event, even one without a picture or while the switch is
    // off.
    changeButton.stopLoading();

    if (event.wallpaper != null && switchCheckBox.isChecked()) {
      // The current picture fades to transparent over 200 ms; WallpaperFadeListener is given this
      // activity and the event.
      picImage.animate().alpha(0).setDuration(200).setListener(new WallpaperFadeListener(this, event)).start();
    }
  }

  public void onEventMainThread(NetworkDisabledEvent e) {
    // A failed request also ends the progress started by the change button, and the event's
    // errorCode goes into the analytics parameters.
    changeButton.stopLoading();
    Toast.makeText(RoshanApplication.getAppContext(), R.string.network_is_disabled, Toast.LENGTH_SHORT)
        .show();
    Map<String, String> params = new HashMap<String, String>();
    params.put("action", "daily_wallpaper_error");
    params.put("wallpaper_daily_error_code", String.valueOf(e.errorCode));
    Analytics.getInstance().logEvent("lock_screen", "home", "action", params);
  }

  public void onEventMainThread(UserConfigChangedEvent event) {
    switch (event.type) {
      // Only a change of the stored wallpaper id refreshes the credits; other config changes are
      // ignored here.
      case WALLPAPER_PATH:
        updateWallpaperViews();
        break;
      default:
        break;
    }
  }

  public void onEventMainThread(WallpaperActionEvent event) {
    switch (event.key) {
      // The key matches the one passed to load in loadWallpaperList, so this key fetches the list
      // again.
      case "daily_wallpaper_list":
        loadWallpaperList();
        break;
      default:
        break;
    }
  }

  private void loadWallpaperList() {
    settingsManager.getOnlineConfig().load("daily_wallpaper_list", DailyWallPaperConfig.class,
        new WallpaperConfigCallback(this));
  }

  private void updateWallpaperViews() {

    // While the feature is disabled the credit views are left as they are; setContentVisible hides
    // their container instead.
    if (!settingsManager.getUserConfig().isDailyWallpaperEnabled()) {
      return;
    }

    // Despite the variable name, this value is compared with each entry's id.
    String path = settingsManager.getUserConfig().getDailyWallpaperId();

    wallpaper = null;
    if (config != null) {
      // Linear search in which the loop variable shadows the field, so the match is stored through
      // this.wallpaper. TextUtils.equals treats two nulls as equal. Example: stored id "b" with
      // entries "a", "b", "c" selects the second entry and stops.
      for (DailyWallpaper wallpaper : config.output) {
        if (TextUtils.equals(wallpaper.id, path)) {
          this.wallpaper = wallpaper;
          break;
        }
      }
    }

    if (wallpaper != null) {
      copyrightText.setVisibility(View.VISIBLE);
      copyrightReportText.setVisibility(View.VISIBLE);
      picUrlText.setVisibility(View.VISIBLE);
      authorText.setVisibility(View.VISIBLE);

      // The credits come from the matched entry, and the author URL is also kept as the view's
      // tag.
      picUrlText.setText(wallpaper.photo_page);
      authorText.setText(getString(R.string.wallpaper_today_author, wallpaper.user_name));
      authorText.setTag(wallpaper.user_url);
    } else {
      // INVISIBLE rather than GONE keeps the space the credits take, so the layout does not shift
      // when a match appears.
      copyrightText.setVisibility(View.INVISIBLE);
      copyrightReportText.setVisibility(View.INVISIBLE);
      picUrlText.setVisibility(View.INVISIBLE);
      authorText.setVisibility(View.INVISIBLE);

    }
  }
}
