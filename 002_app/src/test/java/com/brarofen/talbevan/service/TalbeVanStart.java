package com.brarofen.talbevan.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarofen.talbevan.R;
import com.brarofen.talbevan.activity.RegisterActivity;
import com.brarofen.talbevan.activity.SettingDialogActivity;
import com.brarofen.talbevan.receiver.DeviceAdmin;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command for 002_app: sends the companion the intents that 001_app sends, under
 * Robolectric, and prints what happens and what shows; the dialog's screenshot goes to
 * target/talbevan-dialog.png. Not a test: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TalbeVanStart {

  private final Application app = RuntimeEnvironment.getApplication();
  private final DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
  private final ComponentName admin = new ComponentName(app, DeviceAdmin.class);

  private void send(String action) {
    Intent intent = new Intent(action).setComponent(new ComponentName("com.brarofen.talbevan", TalbeVanService.class.getName()));
    System.out.println("> " + action);
    app.startService(intent);
    Robolectric.buildService(TalbeVanService.class, shadowOf(app).getNextStartedService()).create().get().onHandleIntent(intent);
    for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
      System.out.println("  starts " + started.getComponent().getShortClassName());
      Activity activity = Robolectric.buildActivity(RegisterActivity.class, started).setup().get();
      Intent request = shadowOf(activity).getNextStartedActivity();
      System.out.println("  which asks the system: " + request.getAction() + " for "
          + ((ComponentName) request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN)).getShortClassName()
          + ": \"" + request.getStringExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION) + "\"; closing: " + activity.isFinishing());
    }
    System.out.println("  admin active: " + dpm.isAdminActive(admin) + ", device locked: "
        + ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
  }

  @Test
  public void start() throws Exception {
    send("roshan.action.ENABLE_ADMIN");

    System.out.println("> the user accepts: the system makes DeviceAdmin active");
    shadowOf(dpm).setActiveAdmin(admin);
    shadowOf(dpm).grantPolicy(admin, android.app.admin.DeviceAdminInfo.USES_POLICY_FORCE_LOCK);
    new DeviceAdmin().onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
    Activity dialog = Robolectric.buildActivity(SettingDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    System.out.println("  shows SettingDialogActivity: \"" + ((TextView) dialog.findViewById(R.id.text)).getText() + "\"");
    View root = dialog.getWindow().getDecorView();
    Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(shot));
    try (FileOutputStream out = new FileOutputStream("target/talbevan-dialog.png")) {
      shot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("  screenshot: target/talbevan-dialog.png");

    send("roshan.action.LOCK");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    System.out.println("  the dialog closed on talbevan.action.finish: " + dialog.isFinishing());

    send("roshan.action.DISABLE_ADMIN");
  }
}
