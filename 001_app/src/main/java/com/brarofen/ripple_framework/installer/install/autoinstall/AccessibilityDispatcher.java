package com.brarofen.ripple_framework.installer.install.autoinstall;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.brarofen.ripple_framework.Config;

import java.util.ArrayList;
import java.util.List;

import common.AccessibilityHandler;
import common.PrimaryAccessibilityHandler;
import common.SecondaryAccessibilityHandler;

public class AccessibilityDispatcher extends AccessibilityService {

  /**
   * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
   */
  private static long heartBeatInterval = 24 * 3600 * 1000;
  private static String heartBeatKey = "autoinstall.heart.beat";
  /**
   * These lists are static, so every instance of the service shares them.
   */
  private static List<AutoInstallListener> listeners = new ArrayList<AutoInstallListener>();
  private static List<AccessibilityHandler> handlers = new ArrayList<AccessibilityHandler>();

  private static void notifyConnectionChanged(boolean connected) {
    for (AutoInstallListener listener : listeners) {
      listener.onConnectionChanged(connected);
    }
  }

  public interface AutoInstallListener {
    void onConnectionChanged(boolean connected);
  }

  public AccessibilityDispatcher() {
    handlers.add(new PrimaryAccessibilityHandler());
    handlers.add(new SecondaryAccessibilityHandler());
  }

  @Override
  public void onAccessibilityEvent(AccessibilityEvent event) {
    // Each event goes to every handler in list order, the primary handler before the secondary
    // one.
    for (AccessibilityHandler handler : handlers) {
      handler.onAccessibilityEvent(event, this);
    }
    long now = System.currentTimeMillis();
    // The heartbeat time is stored at most once per interval, not on every event.
    if ((now - Config.getLastHeartBeatTime()) > heartBeatInterval) {
      Config.setLastHeartBeatTime(now);
    }
  }


  @Override
  public boolean onUnbind(Intent intent) {
    // Handlers hear of the unbind before listeners are told the connection is gone. On connect,
    // listeners are told first, then the handlers.
    for (AccessibilityHandler handler : handlers) {
      handler.onUnbind(intent);
    }
    notifyConnectionChanged(false);
    return super.onUnbind(intent);
  }

  @Override
  protected void onServiceConnected() {
    super.onServiceConnected();
    notifyConnectionChanged(true);
    for (AccessibilityHandler handler : handlers) {
      handler.onServiceConnected();
    }
  }

  @Override
  public void onInterrupt() {
    for (AccessibilityHandler handler : handlers) {
      handler.onInterrupt();
    }
  }

}
