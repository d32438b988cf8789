/*
 * Shows nothing: on creation it posts event code 306, handled by RoshanRuntime, then closes itself
 * at once.
 */
package com.brarofen.roshan.application;

import android.app.Activity;
import android.os.Bundle;

import app.model.EventBus;
import app.model.EventMessage;

public class DaemonActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    EventBus.getDefault().post(new EventMessage(306));

    finish();
  }
}
