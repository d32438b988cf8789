package com.brarofen.talbevan.receiver;

import android.app.ActivityOptions;
import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarofen.talbevan.R;
import com.brarofen.talbevan.activity.SettingDialogActivity;

public class DeviceAdmin extends DeviceAdminReceiver {

  @Override
  public void onDisabled(Context context, Intent intent) {
    super.onDisabled(context, intent);
  }

  @Override
  public void onEnabled(Context context, Intent intent) {
    super.onEnabled(context, intent);
    Bundle fadeIn = ActivityOptions.makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out).toBundle();
    // A failure to show the dialog is swallowed, so enabling still completes.
    try {
      Intent i = new Intent(context, SettingDialogActivity.class);
      // NEW_TASK is needed because the start comes from a receiver context.
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(i, fadeIn);
    } catch (RuntimeException exception) {
    }
  }
}
