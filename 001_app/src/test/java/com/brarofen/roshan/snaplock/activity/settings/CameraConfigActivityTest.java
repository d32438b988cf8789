package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.keyguard.KeyguardProcess;

import app.core.ShortcutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Default camera: the list shows the installed camera apps with the first checked; the chosen one is what the lock
 * screen's camera icon opens in ":keyguard".
 */
@RunWith(RobolectricTestRunner.class)
public class CameraConfigActivityTest {

  @Test
  public void chosenCameraIsTheOneTheLockScreenOpens() throws Exception {
    AppConfigActivityTest.install("com.example.camera", "Camera", MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA,
        Intent.CATEGORY_DEFAULT);
    AppConfigActivityTest.install("com.example.snap", "Snap", MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA,
        Intent.CATEGORY_DEFAULT);
    CameraConfigActivity activity = Robolectric.buildActivity(CameraConfigActivity.class).setup().get();
    ListView list = activity.findViewById(R.id.camera_list);
    AppConfigActivityTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
    // Under the head row: nothing stored yet, so the first camera app is the chosen one.
    ImageView check = list.getAdapter().getView(1, null, list).findViewById(R.id.camera_checkbox);
    assertEquals(R.drawable.ic_setting_checkbox_selected, shadowOf(check.getDrawable()).getCreatedFromResId());

    list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
    assertEquals("com.example.snap",
        RoshanApplication.getProcessConfig().getLocalConfigStore().getString("default_camera", ""));

    KeyguardProcess.start();
    ShortcutManager shortcuts = RoshanApplication.getProcessConfig().getModule(ShortcutManager.class);
    AppConfigActivityTest.waitFor(() -> shortcuts.getCameraShortcut() != null);
    Intent camera = shortcuts.getCameraShortcut().intent;
    assertEquals("com.example.snap", camera.getComponent().getPackageName());
    assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, camera.getAction());
  }
}
