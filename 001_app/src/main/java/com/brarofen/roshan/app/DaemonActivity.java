/*
 * Posts a ShortcutSettingEvent of type 306 from onCreate and then finishes without showing
 * content; RoshanRuntime handles 306 by starting monitoring when the app is activated.
 */
package com.brarofen.roshan.app;

import android.app.Activity;
import android.os.Bundle;

import common.AppEventBus;
import common.ShortcutSettingEvent;

public class DaemonActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppEventBus.getDefault().post(new ShortcutSettingEvent(306));
    finish();
  }

}
