package com.brarofen.talbevan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.brarofen.talbevan.R;
import com.brarofen.talbevan.activity.RegisterActivity;
import com.brarofen.talbevan.receiver.DeviceAdmin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The intents that 001_app sends to the companion's service. */
@RunWith(RobolectricTestRunner.class)
public class TalbeVanServiceTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final ComponentName admin = new ComponentName(app, DeviceAdmin.class);
  private final DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);

  private void send(String action) {
    Robolectric.setupService(TalbeVanService.class).onHandleIntent(new Intent(action));
  }

  private boolean finishBroadcast() {
    for (Intent i : shadowOf(app).getBroadcastIntents()) {
      if ("talbevan.action.finish".equals(i.getAction())) return true;
    }
    return false;
  }

  @Test
  public void enableAdminRaisesTheSystemRequestForDeviceAdmin() {
    send("roshan.action.ENABLE_ADMIN");
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(RegisterActivity.class.getName(), started.getComponent().getClassName());

    Activity register = Robolectric.buildActivity(RegisterActivity.class, started).setup().get();
    Intent request = shadowOf(register).getNextStartedActivity();
    assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
    assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
    assertEquals(app.getString(R.string.enable_one_key_lock),
        request.getStringExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION));
    assertTrue(register.isFinishing());
  }

  @Test
  public void disableAdminRemovesTheActiveAdmin() {
    shadowOf(dpm).setActiveAdmin(admin);
    send("roshan.action.DISABLE_ADMIN");
    assertFalse(dpm.isAdminActive(admin));
  }

  @Test
  public void lockLocksTheDeviceWhenAdminAndTellsTheDialogToClose() {
    shadowOf(dpm).setActiveAdmin(admin);
    send("roshan.action.LOCK");
    assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
    assertNull(shadowOf(app).getNextStartedActivity());
    assertTrue(finishBroadcast());
  }

  @Test
  public void lockWithoutAdminShowsTheRequestAndDoesNotLock() {
    send("roshan.action.LOCK");
    assertFalse(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
    assertEquals(RegisterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    assertFalse(finishBroadcast());
  }
}
