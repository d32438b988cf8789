package com.brarofen.talbevan.service;

import android.app.IntentService;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.brarofen.talbevan.activity.RegisterActivity;
import com.brarofen.talbevan.receiver.DeviceAdmin;

public class TalbeVanService extends IntentService {

  public TalbeVanService() {
    super(TalbeVanService.class.getName());
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    Context context = getApplicationContext();
    DevicePolicyManager deviceManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    ComponentName compName = new ComponentName(context, DeviceAdmin.class);

    // Actions match by exact string; any other action does nothing.
    if ("roshan.action.ENABLE_ADMIN".equals(intent.getAction())) {
      Intent i = new Intent(context, RegisterActivity.class);
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(i);

    } else if ("roshan.action.DISABLE_ADMIN".equals(intent.getAction())) {
      boolean active = deviceManager.isAdminActive(compName);
      if (active)
        try {
          deviceManager.removeActiveAdmin(compName);
        } catch (Exception e) {
        }

    } else if ("roshan.action.LOCK".equals(intent.getAction())) {
      boolean active = deviceManager.isAdminActive(compName);
      // Without active admin, registration is shown and no lock is tried.
      if (!active) {
        Intent i = new Intent(context, RegisterActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        return;
      }

      try {
        // A SecurityException removes the admin and shows registration again; other failures are
        // ignored.
        deviceManager.lockNow();
      } catch (SecurityException ex) {
        try {
          deviceManager.removeActiveAdmin(compName);
        } catch (Exception e) {
        }

        Intent i = new Intent(context, RegisterActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
      } catch (Exception e) {
      }

      // Skipped when admin was inactive, because of the early return; asks any open setting dialog
      // to close.
      Intent finishIntent = new Intent();
      finishIntent.setAction("talbevan.action.finish");
      context.sendBroadcast(finishIntent);
    }
  }
}
