package com.brarofen.roshan.snaplock.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Both daemon activities (main and :keyguard process) wake their process and finish at once. */
@RunWith(RobolectricTestRunner.class)
public class DaemonActivityTest {

  @Test
  public void bothFinishAsSoonAsCreated() {
    Intent main = new Intent(RuntimeEnvironment.getApplication(), DaemonActivity.class);
    assertTrue(Robolectric.buildActivity(DaemonActivity.class, main).create().get().isFinishing());
    Intent keyguard = new Intent(RuntimeEnvironment.getApplication(),
        com.brarofen.roshan.keyguard.activity.DaemonActivity.class);
    assertTrue(Robolectric.buildActivity(com.brarofen.roshan.keyguard.activity.DaemonActivity.class,
        keyguard).create().get().isFinishing());
  }
}
