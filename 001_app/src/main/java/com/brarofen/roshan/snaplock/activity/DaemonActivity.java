/*
 * Finishes in onCreate, so starting it shows no screen.
 */
package com.brarofen.roshan.snaplock.activity;

import android.app.Activity;
import android.os.Bundle;

public class DaemonActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    finish();
  }
}
