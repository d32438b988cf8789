package app.core;

import com.brarofen.roshan.application.RoshanApplication;

/**
 * Whether the build may talk to the scene and notification-record servers: not on the Google
 * Play channel.
 */
public final class AppGate {

  private AppGate() {
  }

  public static boolean isEnabled() {
    return !"suoping_googleplay_market".equals(RoshanApplication.getProcessInfo().getManufacturer());
  }
}
