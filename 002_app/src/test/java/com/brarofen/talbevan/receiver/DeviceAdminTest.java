package com.brarofen.talbevan.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.brarofen.talbevan.R;
import com.brarofen.talbevan.activity.SettingDialogActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "admin enabled" dialog that DeviceAdmin opens. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAdminTest {

  private final Application app = RuntimeEnvironment.getApplication();

  private Activity openDialog() {
    new DeviceAdmin().onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(SettingDialogActivity.class.getName(), started.getComponent().getClassName());
    Activity dialog = Robolectric.buildActivity(SettingDialogActivity.class, started).setup().get();
    assertEquals(app.getString(R.string.lock_hint), ((TextView) dialog.findViewById(R.id.text)).getText().toString());
    return dialog;
  }

  @Test
  public void aTapOnTheRootClosesTheDialogAfterItsDelay() {
    Activity dialog = openDialog();
    dialog.findViewById(R.id.root).performClick();
    assertFalse(dialog.isFinishing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertTrue(dialog.isFinishing());
  }

  @Test
  public void theFinishBroadcastClosesTheDialog() {
    Activity dialog = openDialog();
    app.sendBroadcast(new Intent("talbevan.action.finish"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertTrue(dialog.isFinishing());
  }
}
