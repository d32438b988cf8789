/*
 * Starts the pattern lock setup through an implicit intent action with request code 100, then logs
 * an OPEN click tagged "pattern".
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.PasswordConfigActivity;

public class PatternOpenClickListener extends ClickListener {

  final PasswordConfigActivity activity;

  public PatternOpenClickListener(PasswordConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldHandleClick(View v) {
    Intent intent = new Intent("roshan.intent.action_SET_PATTERN_LOCK");
    // The result comes back to the activity's onActivityResult under request code 100. The PIN
    // code listener uses the same code.
    activity.startActivityForResult(intent, 100);
    logClickEvent(v, Logger.Module.SETTINGS, ViewLogPackage.Element.LIST_ITEM, ViewLogPackage.Action.OPEN,
        "pattern", null);
    return true;
  }

}
