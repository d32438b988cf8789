package com.brarofen.roshan.monitor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import com.brarofen.roshan.application.RoshanApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The store's install referrer, sent to the manifest's receiver, is kept parameter by parameter. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayReferrerReceiverTest {

  private static void send(String referrer) {
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
        .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("referrer", referrer));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void theReferrerIsKeptAndAParameterWithoutValueKeepsAnEmptyOne() {
    send("utm_source=play%20store&utm_medium=cpc");
    assertEquals("play store", RoshanApplication.getEnvironment().getString("referrer_utm_source", null));
    assertEquals("cpc", RoshanApplication.getEnvironment().getString("referrer_utm_medium", null));

    send("utm_campaign=spring&broken");
    assertEquals("spring", RoshanApplication.getEnvironment().getString("referrer_utm_campaign", null));
    assertEquals("", RoshanApplication.getEnvironment().getString("referrer_broken", null));
  }
}
