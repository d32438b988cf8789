/*
 * Opens system or vendor settings screens for the permissions the app needs, each described by a
 * SystemSettingItem constant. launchSettingItem starts the item's intent and then stacks
 * SettingDialogActivity on top with the item's description and image. If either start fails, it
 * opens the generic settings screen instead. showAccessibilityGuide does the same for
 * accessibility settings with fixed strings. Some steps also record flags in the shared
 * environment.
 */
package com.brarofen.roshan.snaplock.settings.system;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.base.helper.DeviceCompat;
import com.brarofen.roshan.snaplock.activity.settings.SettingDialogActivity;

import app.core.AccessibilityUtil;
import app.core.AppContext;

public class SystemSettingHelper {
  public static boolean launchSettingItem(SystemSettingItem settingItem) {
    if (settingItem == SystemSettingItem.USAGE_ACCESS_PERMISSION) {
      // The flag is stored before launching, so it is set even when the launch then fails.
      RoshanApplication.getEnvironment().putBoolean("usage_access_set", true);
    }

    boolean success = false;
    Context context = AppContext.getContext();
    Bundle animation = ActivityOptions.makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out).toBundle();
    try {
      // The settings screen starts first and the explanatory dialog second, so the dialog sits
      // over it.
      context.startActivity(settingItem.getIntent(), animation);
      Intent intent = new Intent(context, SettingDialogActivity.class);
      // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the context is
      // not an activity.
      intent.addFlags(268435456);
      intent.putExtra("setting_description", settingItem.getDescription());
      intent.putExtra("setting_image_id", settingItem.getImageId());
      context.startActivity(intent, animation);
      // Success is reported only when both starts succeed; if the settings screen opens but the
      // dialog fails, the fallback still runs and false is returned.
      success = true;
    } catch (RuntimeException e) {

      // The fallback opens the generic settings screen without the fade animation, and the method
      // still returns false.
      Intent fallBackIntent = new Intent("android.settings.SETTINGS");
      fallBackIntent.addFlags(268435456);
      try {
        context.startActivity(fallBackIntent);
      } catch (ActivityNotFoundException e2) {
        // no settings screen available; nothing more to try
      }
    }
    return success;
  }

  /**
   * Both flags are written before anything launches. Unlike launchSettingItem, a failed start is
   * not caught here, so it reaches the caller.
   */
  public static void showAccessibilityGuide(boolean byOneKey) {
    RoshanApplication.getEnvironment().putBoolean("access_guide_shown", true);
    RoshanApplication.getEnvironment().putBoolean("access_guide_by_one_key", byOneKey);
    Context context = AppContext.getContext();
    AccessibilityUtil.openAccessibilitySettings(context);
    Bundle animation = ActivityOptions.makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out).toBundle();
    Intent intent = new Intent(context, SettingDialogActivity.class);
    intent.addFlags(268435456);
    // The dialog gets a title and a subtitle but no image extra.
    intent.putExtra("setting_description", context.getString(R.string.accessibility_open_permission_dialog_title));
    intent.putExtra("setting_sub_description", context.getString(R.string.accessibility_open_permission_dialog_subtitle));
    context.startActivity(intent, animation);
  }

  @SuppressLint("InlinedApi")
  public static String getPermissionSettingsAction() {
    // Devices at API 18 or above get the notification-listener settings, while older ones get
    // accessibility settings. All three notification and accessibility items share this action.
    if (Build.VERSION.SDK_INT >= 18) {
      return "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
    }
    return "android.settings.ACCESSIBILITY_SETTINGS";
  }

  /**
   * Each constant holds resource ids for title, hint and description, an image id where 0 means no
   * image, and one prebuilt intent.
   */
  public static enum SystemSettingItem {
    /**
     * Every intent is built once, when the enum class is first used. TRUST_APP_AND_AUTO_START
     * reads AppContext's context then, so the holder must be set before this enum is
     * touched.
     */
    NOTIFICATION_PERMISSION(R.string.system_setting_title_notification, R.string.system_setting_hint_notification, R.string.system_setting_description_notification, 0, new Intent(SystemSettingHelper.getPermissionSettingsAction())), 
    ACCESSIBILITY_PERMISSION(R.string.system_setting_title_notification, R.string.system_setting_hint_notification, R.string.system_setting_description_accessibility, 0, new Intent(SystemSettingHelper.getPermissionSettingsAction())),
    ACCESSIBILITY_PERMISSION_MIUI(R.string.system_setting_title_notification, R.string.system_setting_hint_notification, R.string.system_setting_description_accessibility_miui, 0, new Intent(SystemSettingHelper.getPermissionSettingsAction())),
    FLOATING_WINDOW_PERMISSION(R.string.system_setting_title_floatingwindow, R.string.system_setting_hint_floatingwindow, R.string.system_setting_description_floatingwindow, R.drawable.img_coach_miui5_1, DeviceCompat.getAppDetailsIntent()),
    FLOATING_WINDOW_PERMISSION_FLYME(R.string.system_setting_title_floatingwindow, R.string.system_setting_hint_floatingwindow, R.string.system_setting_description_floatingwindown_flyme, 0, DeviceCompat.getMeizuAppSecIntent()),
    FLOATING_WINDOW_PERMISSION_V6(R.string.system_setting_title_floatingwindow, R.string.system_setting_hint_floatingwindow, R.string.system_setting_description_floatingwindow_v6, R.drawable.img_coach_miui6_1, DeviceCompat.getMiuiPermEditorIntent()),
    FLOATING_WINDOW_PERMISSION_SMARTISAN(R.string.system_setting_title_floatingwindow, R.string.system_setting_hint_floatingwindow, R.string.system_setting_description_floatingwindow, 0, DeviceCompat.getSmartisanOverlayIntent()),
    AUTO_START_PERMISSION(R.string.system_setting_title_autostart, R.string.system_setting_hint_autostart, R.string.system_setting_description_autostart_miui, R.drawable.img_coach_miui5_2, DeviceCompat.getMiuiAppPermIntent()),
    AUTO_START_PERMISSION_V6(R.string.system_setting_title_autostart, R.string.system_setting_hint_autostart, R.string.system_setting_description_autostart_v6, 0, DeviceCompat.getSecurityCenterIntent()),
    AUTO_START_PERMISSION_SMARTISAN(R.string.system_setting_title_autostart, R.string.system_setting_hint_autostart, R.string.system_setting_description_autostart, 0, DeviceCompat.getSmartisanBootIntent()),
    SHUT_DOWN_SYSTEM_KEYGUARD(R.string.system_setting_title_systemkeyguard, R.string.system_setting_hint_systemkeyguard, R.string.system_setting_description_systemkeyguard, 0, DeviceCompat.getLockSettingsIntent()), 
    SHUT_DOWN_SYSTEM_KEYGUARD_MIUI(R.string.system_setting_title_systemkeyguard, R.string.system_setting_hint_systemkeyguard, R.string.system_setting_description_systemkeyguard_miui, 0, DeviceCompat.getDevelopmentSettingsIntent()),
    SHUT_DOWN_TTS_GOOGLE(R.string.system_setting_title_google_tts, R.string.system_setting_hint_tts, R.string.system_setting_description_tts, 0, DeviceCompat.getPackageDetailsIntent("com.google.android.tts")),
    SHUT_DOWN_TTS_SAMSUNG(R.string.system_setting_title_samsung_tts, R.string.system_setting_hint_tts, R.string.system_setting_description_tts, 0, DeviceCompat.getPackageDetailsIntent("com.samsung.SMT")),
    /**
     * Description 0 makes getDescription return null, so launchSettingItem passes a null
     * setting_description extra for this item.
     */
    TRUST_APP_AND_AUTO_START(R.string.system_setting_title_autostart, R.string.system_setting_hint_autostart, 0, R.drawable.yunos_settings_guide, DeviceCompat.getPackageDetailsIntent(AppContext.getContext().getPackageName())),
    USAGE_ACCESS_PERMISSION(R.string.system_setting_title_usage_access, R.string.system_setting_hint_usage_access, R.string.system_setting_description_usage_access, 0, new Intent("android.settings.USAGE_ACCESS_SETTINGS"));

    private final int     title;
    private final int     hint;
    private final int     description;
    private final Intent  intent;
    private final int     imageId;

    private SystemSettingItem(int title, int hint, int description, int imageId, Intent intent) {
      this.title = title;
      this.hint = hint;
      this.imageId = imageId;
      // addFlags changes the intent and returns that same object, and getIntent hands out this one
      // shared instance, so any change a caller makes carries into later launches.
      this.intent = intent.addFlags(268435456);
      this.description = description;
    }

    public String getTitle() {
      // Strings are resolved from the stored resource id on each call, not cached.
      return AppContext.getContext().getString(this.title);
    }

    public String getHint() {
      return AppContext.getContext().getString(this.hint);
    }

    public String getDescription() {
      // 0 marks "no description" and yields null; otherwise getText is flattened with toString,
      // which drops any styling.
      if (this.description != 0) {
        return AppContext.getContext().getText(this.description).toString();
      }
      return null;
    }

    public int getImageId() {
      return imageId;
    }

    public Intent getIntent() {
      return intent;
    }
  }
}
