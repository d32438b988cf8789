package com.brarofen.roshan.ui.activity;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.ui.widget.ProgressButton;
import com.brarofen.roshan.ui.widget.StateView;
import com.brarofen.roshan.wallpaper.WallPaper;

import java.util.HashMap;
import java.util.Map;

import app.model.WallPaperTodayBackListener;
import app.model.WallPaperFadeListener;
import app.model.WallPaperDrawable;
import app.model.BrowserUtil;
import app.core.NetworkUtil;
import app.model.AnalyticsTracker;
import app.model.EventMessage;
import app.model.WallPaperFailedEvent;
import app.model.WallPaperUpdatedEvent;
import app.model.AppConfig;

public class WallPaperTodayActivity extends BaseSettingActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
  /**
   * 主面板开关
   */
  private CheckBox switchCheckBox;

  /**
   * 仅在wifi下更新&下载开关
   */
  private CheckBox wifiOnlyCheckBox;

  /**
   * 更换按钮
   */
  private ProgressButton changeButton;

  /**
   * 原图链接view
   */
  private TextView picUrlView;

  /**
   * 状态view
   */
  private StateView stateView;

  /**
   * 仅在wifi下更新&下载行布局
   */
  private View wifiOnlyItem;

  /**
   * 图片描述布局
   */
  private View textLayout;

  /**
   * 图片view
   */
  private ImageView picView;

  /**
   * Static accessor that gives code outside this class the private picture view.
   */
  public static ImageView getPicView(WallPaperTodayActivity activity) {
    return activity.picView;
  }

  /**
   * 图片作者view
   */
  private TextView authorView;

  private TextView reportCopyrightView;
  private TextView copyrightView;

  /**
   * Last value read by refreshWallPaper; it is null when no daily wallpaper is stored, and then a
   * click on the author does nothing.
   */
  private WallPaper wallPaper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // #setContentView必须放在上方
    setContentView(R.layout.keyguard_setting_wallpaper_today);

    findViewById(R.id.back_btn).setOnClickListener(new WallPaperTodayBackListener(this));

    picUrlView = (TextView) findViewById(R.id.wallpaper_today_pic_url);
    picUrlView.setOnClickListener(this);

    changeButton = (ProgressButton) findViewById(R.id.wallpaper_today_change);
    changeButton.setOnClickListener(this);
    stateView = (StateView) findViewById(R.id.stateView);
    wifiOnlyItem = findViewById(R.id.wallpaper_today_wifi_only_item);
    textLayout = findViewById(R.id.wallpaper_today_txt);
    picView = (ImageView) findViewById(R.id.wallpaper_today_pic);

    authorView = (TextView) findViewById(R.id.wallpaper_today_author);
    authorView.setOnClickListener(this);

    reportCopyrightView = (TextView) findViewById(R.id.wallpaper_today_pic_copyright_report);
    copyrightView = (TextView) findViewById(R.id.wallpaper_today_pic_copyright);
    reportCopyrightView.setOnClickListener(this);
    copyrightView.setOnClickListener(this);

    boolean isTodayOpen = AppConfig.isDailyWallpaperEnabled();
    switchCheckBox = (CheckBox) findViewById(R.id.wallpaper_today_switch_checkbox);
    // The stored state is applied before the listener is attached, so loading it does not run
    // onCheckedChanged or its analytics.
    switchCheckBox.setChecked(isTodayOpen);
    switchCheckBox.setOnCheckedChangeListener(this);

    wifiOnlyCheckBox = (CheckBox) findViewById(R.id.wallpaper_today_wifi_only);
    wifiOnlyCheckBox.setOnCheckedChangeListener(this);
    wifiOnlyCheckBox.setChecked(AppConfig.isDailyWallpaperWifiOnly());

    // Passing isCheck as true makes the first display also draw the bitmap the manager already
    // holds, if there is one.
    updateContent(isTodayOpen, true);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (buttonView.getId() == R.id.wallpaper_today_switch_checkbox) {
      // Turning the feature on needs a network connection; without one a toast is shown and the
      // box is unchecked again.
      if (isChecked && !NetworkUtil.isNetworkConnected(this)) {
        Toast.makeText(RoshanApplication.getAppContext(), R.string.wallpaper_today_open_fail, Toast.LENGTH_LONG)
            .show();
        // This changes the state again, so onCheckedChanged runs once more with false and takes
        // the normal off path: it hides the details, disables the manager and records an "off"
        // event.
        buttonView.setChecked(false);
        return;
      }
      // The box already holds this value, so this call does not notify the listener again.
      switchCheckBox.setChecked(isChecked);
      updateContent(isChecked, false);
      wallpaperManager.setEnabled(isChecked);
      Map<String, String> map = new HashMap<String, String>();
      map.put("action", "daily_wallpaper_activate");
      map.put("state", isChecked ? "on" : "off");
      map.put("source", "daily_wallpaper");
      AnalyticsTracker.instance.trackEvent("lock_screen", "home", "action", map);
    } else if (buttonView.getId() == R.id.wallpaper_today_wifi_only) {
      AppConfig.setDailyWallpaperWifiOnly(isChecked);
      Map<String, String> map = new HashMap<String, String>();
      map.put("action", "daily_wallpaper_only_wifi_activate");
      map.put("state", isChecked ? "on" : "off");
      AnalyticsTracker.instance.trackEvent("lock_screen", "home", "action", map);
    }
  }

  /**
   * When isTodayOpen is true it reloads the text fields and shows the state view, the wifi-only
   * row and the text; when false it hides them with GONE and clears the picture. isCheck is true
   * only for the call from onCreate, where it also draws wallpaperManager's current bitmap; after
   * a toggle, the picture is left to the update event.
   */
  private void updateContent(boolean isTodayOpen, boolean isCheck) {
    if (isTodayOpen) {
      refreshWallPaper();
      if (isCheck && wallpaperManager.getCurrentBitmap() != null) {
        picView.setImageDrawable(new WallPaperDrawable(getResources(), wallpaperManager.getCurrentBitmap()));
      }

      stateView.setVisibility(View.VISIBLE);
      wifiOnlyItem.setVisibility(View.VISIBLE);
      textLayout.setVisibility(View.VISIBLE);

    } else {
      stateView.setVisibility(View.GONE);
      picView.setImageDrawable(null);
      wifiOnlyItem.setVisibility(View.GONE);
      textLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    // One map is built for each click and cleared at the end; an id with no matching case leaves
    // it empty and tracks nothing.
    Map<String, String> map = new HashMap<String, String>();
    switch (v.getId()) {
      case R.id.wallpaper_today_pic_url:
        // The text comes from wallPaper.photo_page in refreshWallPaper; if it is empty, nothing
        // opens and no event is sent.
        if (!TextUtils.isEmpty(picUrlView.getText())) {
          BrowserUtil.openUrl(this, picUrlView.getText().toString());
          map.put("action", "daily_wallpaper_source_url");
          map.put("url", picUrlView.getText().toString());
          AnalyticsTracker.instance.trackEvent("lock_screen", "home", "action", map);
        }
        break;
      case R.id.wallpaper_today_author:
        if (wallPaper != null) {
          BrowserUtil.openUrl(this, wallPaper.user_url);
          map.put("action", "daily_wallpaper_author");
          map.put("name", wallPaper.user_name);
          map.put("url", wallPaper.user_url);
          AnalyticsTracker.instance.trackEvent("lock_screen", "home", "action", map);
        }
        break;
      case R.id.wallpaper_today_change:
        if (NetworkUtil.isNetworkConnected(this)) {
          // Show the loading state on the button
          changeButton.setClickable(!changeButton.lockWhileLoading);
          changeButton.labelView.setVisibility(View.GONE);
          changeButton.progressView.setVisibility(View.VISIBLE);
          // With no bound service the request goes through connect(1); otherwise the service is
          // asked directly. An update or failure event, or a failed call to the service, puts the
          // button back into its normal state.
          if (wallpaperManager.service == null) {
            wallpaperManager.connect(1);
          } else {
            try {
              wallpaperManager.service.changeWallpaper();
            } catch (RemoteException e) {
              changeButton.setClickable(true);
              changeButton.labelView.setVisibility(View.VISIBLE);
              changeButton.progressView.setVisibility(View.GONE);
            }
          }
          // The switch is tracked right after the request starts, before any result, so it is
          // recorded even when the service call throws.
          map.put("action", "daily_wallpaper_switch");
          map.put("wallpaper_index", String.valueOf(AppConfig.getDailyWallpaperIndex()));
          map.put("type", "user");
          AnalyticsTracker.instance.trackEvent("lock_screen", "home", "action", map);
        } else {
          // Without a connection the button keeps its normal state, and only the toast appears.
          Toast.makeText(RoshanApplication.getAppContext(), R.string.wallpaper_today_check_network,
              Toast.LENGTH_LONG).show();
        }
        break;
      case R.id.wallpaper_today_pic_copyright:
        BrowserUtil.openUrl(this, getString(R.string.wallpaper_today_copyright_url));
        map.put("action", "daily_wallpaper_copyright_statement");
        AnalyticsTracker.instance.trackEvent("lock_screen", "home", "action", map);
        break;
      case R.id.wallpaper_today_pic_copyright_report:
        BrowserUtil.openUrl(this, getString(R.string.wallpaper_today_copyright_url_report));
        map.put("action", "daily_wallpaper_copyright_report");
        AnalyticsTracker.instance.trackEvent("lock_screen", "home", "action", map);
        break;
    }
    map.clear();
  }

  /**
   * Restores the change button. If the event carries an image and the switch is still on, it fades
   * the picture out over 200 ms and leaves the next step to WallPaperFadeListener, which receives
   * this activity and the event.
   */
  @Override
  public void onEventMainThread(WallPaperUpdatedEvent event) {
    super.onEventMainThread(event);
    changeButton.setClickable(true);
    changeButton.labelView.setVisibility(View.VISIBLE);
    changeButton.progressView.setVisibility(View.GONE);
    if (event.image != null && switchCheckBox.isChecked()) {
      picView.animate()
          .alpha(0.0f)
          .setDuration(200)
          .setListener(new WallPaperFadeListener(this,
              event))
          .start();
    }
  }

  /**
   * Restores the change button, warns the user with a toast and records the event's error code.
   */
  public void onEventMainThread(WallPaperFailedEvent event) {
    changeButton.setClickable(true);
    changeButton.labelView.setVisibility(View.VISIBLE);
    changeButton.progressView.setVisibility(View.GONE);
    Toast.makeText(RoshanApplication.getAppContext(), R.string.network_is_disabled, Toast.LENGTH_SHORT)
        .show();
    Map<String, String> map = new HashMap<String, String>();
    map.put("action", "daily_wallpaper_error");
    map.put("wallpaper_daily_error_code", String.valueOf(event.errorCode));
    AnalyticsTracker.instance.trackEvent("lock_screen", "home", "action", map);
  }

  public void onEventMainThread(EventMessage event) {
    // Only messages of type 115 are handled; they reload the author and link fields from AppConfig
    // and leave the picture unchanged.
    if (115 == event.type) {
      refreshWallPaper();
    }
  }

  /**
   * When no wallpaper is stored, the four text views become INVISIBLE rather than GONE, so they
   * keep their space in the layout and their earlier text stays set.
   */
  private void refreshWallPaper() {
    wallPaper = AppConfig.getDailyWallPaper();
    if (wallPaper != null) {
      copyrightView.setVisibility(View.VISIBLE);
      reportCopyrightView.setVisibility(View.VISIBLE);
      picUrlView.setVisibility(View.VISIBLE);
      authorView.setVisibility(View.VISIBLE);

      picUrlView.setText(wallPaper.photo_page);
      // The author line is built from a string resource, with user_name as its format argument.
      authorView.setText(getString(R.string.wallpaper_today_author, wallPaper.user_name));
      authorView.setTag(wallPaper.user_url);
    } else {
      copyrightView.setVisibility(View.INVISIBLE);
      reportCopyrightView.setVisibility(View.INVISIBLE);
      picUrlView.setVisibility(View.INVISIBLE);
      authorView.setVisibility(View.INVISIBLE);
    }
  }
}
