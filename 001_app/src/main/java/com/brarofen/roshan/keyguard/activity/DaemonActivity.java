/*
 * Activity that logs its creation under the tag xd and finishes at once, so it never shows any
 * content of its own.
 */
package com.brarofen.roshan.keyguard.activity;

import android.app.Activity;
import android.os.Bundle;

import app.core.DebugLog;

public class DaemonActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DebugLog.debug("xd", "Keyguard DaemonActivity onCreate");
    finish();
  }
}
