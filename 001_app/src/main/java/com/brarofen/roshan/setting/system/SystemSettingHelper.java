/*
 * Opens the system or app settings screens the app needs the user to change, with a guide dialog
 * shown on top. Each SystemSettingItem bundles string resources, an optional coaching drawable and
 * a prebuilt Intent. launchSystemSetting starts that Intent and then starts SettingDialogActivity
 * with the item's description and image, so the guide appears over the settings screen. If either
 * start throws, the general Settings screen opens instead and false is returned.
 */
package com.brarofen.roshan.setting.system;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.global.helper.DeviceAdaptHelper;
import com.brarofen.roshan.ui.activity.SettingDialogActivity;

import app.model.AppConfig;

public final class SystemSettingHelper {

  /**
   * Each constant builds its Intent once, when the enum class is initialised, so every caller of
   * getIntent shares that one Intent object and any change a caller makes to it is seen by all
   * later launches.
   */
  public enum SystemSettingItem {
    /**
     * On API 18 and above this opens the notification listener settings, and below it the
     * accessibility settings; the next two constants make the same choice and differ only in their
     * description text.
     */
    NOTIFICATION_PERMISSION(R.string.system_setting_title_notification, R.string.system_setting_hint_notification, R.string.system_setting_description_notification, 0,
            new Intent(Build.VERSION.SDK_INT >= 18 ?
                    Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS : Settings.ACTION_ACCESSIBILITY_SETTINGS)),
    ACCESSIBILITY_PERMISSION(R.string.system_setting_title_notification, R.string.system_setting_hint_notification, R.string.system_setting_description_accessibility, 0,
            new Intent(Build.VERSION.SDK_INT >= 18 ?
                    Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS : Settings.ACTION_ACCESSIBILITY_SETTINGS)),
    ACCESSIBILITY_PERMISSION_MIUI(R.string.system_setting_title_notification, R.string.system_setting_hint_notification, R.string.system_setting_description_accessibility_miui, 0,
            new Intent(Build.VERSION.SDK_INT >= 18 ?
                    Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS : Settings.ACTION_ACCESSIBILITY_SETTINGS)),
    /**
     * This entry, FLOATING_WINDOW_PERMISSION_V6 and AUTO_START_PERMISSION are the only ones with a
     * coaching drawable; the others pass 0, which launchSystemSetting forwards unchanged as
     * setting_image_id.
     */
    FLOATING_WINDOW_PERMISSION(R.string.system_setting_title_floatingwindow, R.string.system_setting_hint_floatingwindow, R.string.system_setting_description_floatingwindow, R.drawable.img_coach_miui5_1,
            DeviceAdaptHelper.getInstalledAppDetailsIntent()),
    FLOATING_WINDOW_PERMISSION_V6(R.string.system_setting_title_floatingwindow, R.string.system_setting_hint_floatingwindow, R.string.system_setting_description_floatingwindow_v6, R.drawable
            .img_coach_miui6_1, DeviceAdaptHelper.getAppPermEditorByPkgIntent()),
    FLOATING_WINDOW_PERMISSION_SMARTISAN(R.string.system_setting_title_floatingwindow, R.string.system_setting_hint_floatingwindow,
            R.string.system_setting_description_floatingwindow, 0, DeviceAdaptHelper.getFloatingWindowPermIntent()),
    AUTO_START_PERMISSION(R.string.system_setting_title_autostart, R.string.system_setting_hint_autostart, R.string.system_setting_description_autostart_miui, R.drawable
            .img_coach_miui5_2, DeviceAdaptHelper.getAppPermEditorByUidIntent()),
    AUTO_START_PERMISSION_V6(R.string.system_setting_title_autostart, R.string.system_setting_hint_autostart, R.string.system_setting_description_autostart_v6, 0,
            DeviceAdaptHelper.getSecurityCenterIntent()),
    AUTO_START_PERMISSION_SMARTISAN(R.string.system_setting_title_autostart,
            R.string.system_setting_hint_autostart, R.string.system_setting_description_autostart,
            0, DeviceAdaptHelper.getAutoStartPermIntent()),
    SHUT_DOWN_SYSTEM_KEYGUARD(R.string.system_setting_title_systemkeyguard,
            R.string.system_setting_hint_systemkeyguard, R.string.system_setting_description_systemkeyguard,
            0, DeviceAdaptHelper.getChooseLockIntent()),
    SHUT_DOWN_SYSTEM_KEYGUARD_MIUI(R.string.system_setting_title_systemkeyguard,
            R.string.system_setting_hint_systemkeyguard, R.string.system_setting_description_systemkeyguard_miui,
            0, DeviceAdaptHelper.getDevelopmentSettingsIntent()),
    /**
     * Both TTS entries open the details page of a package given by name and share the same hint
     * and description, differing only in title.
     */
    SHUT_DOWN_TTS_GOOGLE(R.string.system_setting_title_google_tts,
            R.string.system_setting_hint_tts, R.string.system_setting_description_tts,
            0, DeviceAdaptHelper.getAppDetailsIntent("com.google.android.tts")),
    SHUT_DOWN_TTS_SAMSUNG(R.string.system_setting_title_samsung_tts,
            R.string.system_setting_hint_tts, R.string.system_setting_description_tts,
            0, DeviceAdaptHelper.getAppDetailsIntent("com.samsung.SMT")),
    USAGE_ACCESS_PERMISSION(R.string.system_setting_title_usage_access,
            R.string.system_setting_hint_usage_access,
            R.string.system_setting_description_usage_access,
            0, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));

    private final int title;
    private final int hint;
    private final int description;
    private final int imageId;
    private final Intent intent;

    /**
     * All arguments except the Intent are resource ids; addFlags changes the given Intent and
     * returns it, so the stored Intent carries FLAG_ACTIVITY_NEW_TASK, which Android needs when an
     * activity is started from a Context that is not an activity.
     */
    SystemSettingItem(int titleResId, int hintResId, int descriptionId, int imageId, Intent intent) {
      this.title = titleResId;
      this.hint = hintResId;
      this.imageId = imageId;
      this.intent = intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.description = descriptionId;
    }

    /**
     * The getters resolve their resource on each call rather than at enum creation, so the text
     * follows the current resource configuration.
     */
    public final String getTitle() {
      return RoshanApplication.getContext().getString(title);
    }

    public final String getHint() {
      return RoshanApplication.getContext().getString(hint);
    }

    /**
     * getText may return styled text, and toString keeps only the characters, so any markup in the
     * description resource is dropped before the text goes into the dialog's extra.
     */
    public final String getDescription() {
      return RoshanApplication.getContext().getText(description).toString();
    }

    public final int getImageId() {
      return imageId;
    }

    public final Intent getIntent() {
      return intent;
    }
  }

  /**
   * @return true if the setting activity was launched, otherwise false
   */
  public static boolean launchSystemSetting(SystemSettingItem item) {
    // The prompt is recorded before the launch is tried, so it is marked even when the launch
    // fails and the fallback runs.
    if (item == SystemSettingItem.USAGE_ACCESS_PERMISSION) {
      AppConfig.markUsageAccessPrompted();
    }

    Context context = RoshanApplication.getContext();
    int fadeInId = R.anim.fade_in;
    int fadeOutId = R.anim.fade_out;
    Bundle options = ActivityOptions.makeCustomAnimation(context, fadeInId, fadeOutId).toBundle();

    try {
      context.startActivity(item.getIntent(), options);
      // The dialog is started after the settings screen so that it is the most recent launch and
      // shows in front of it, carrying the item's description and image id.
      Intent dialogIntent = new Intent(context, SettingDialogActivity.class);
      dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      dialogIntent.putExtra("setting_description", item.getDescription());
      dialogIntent.putExtra("setting_image_id", item.getImageId());
      context.startActivity(dialogIntent, options);
      return true;
    } catch (RuntimeException e) {
      Intent intent = new Intent(Settings.ACTION_SETTINGS);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      return false;
    }
  }
}
