package com.brarofen.accessibility.hibernation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.provider.Settings;
import android.widget.TextView;

import com.brarofen.ripple_framework.accessibility.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The auto-install popup as its manifest entry opens it: it shows its animated tip, and its
 * button opens the accessibility settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AppAutoInstallSettingPopupDialogActivityTest {

  @Test
  public void showsTheTipAndItsButtonOpensAccessibilitySettings() {
    AppAutoInstallSettingPopupDialogActivity popup =
        Robolectric.buildActivity(AppAutoInstallSettingPopupDialogActivity.class, new Intent(
            RuntimeEnvironment.getApplication(), AppAutoInstallSettingPopupDialogActivity.class))
            .setup().get();

    assertEquals(popup.getString(R.string.app_auto_install_setting_tip),
        ((TextView) popup.findViewById(R.id.tips)).getText().toString());
    assertTrue(((AnimationDrawable) popup.findViewById(R.id.image).getBackground()).isRunning());

    popup.findViewById(R.id.action_button).performClick();
    assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS,
        shadowOf(popup).getNextStartedActivity().getAction());
    assertTrue(popup.isFinishing());
  }
}
