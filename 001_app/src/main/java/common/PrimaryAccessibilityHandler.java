package common;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import app.core.AccessAdditionEngine;

/**
 * Hands the accessibility service to the access-addition engine, which runs its steps in the
 * active window, and takes it back when the service is unbound.
 */
public class PrimaryAccessibilityHandler implements AccessibilityHandler {

  private boolean attached;

  @Override
  public void onAccessibilityEvent(AccessibilityEvent event, AccessibilityService service) {
    if (!attached) {
      attached = true;
      AccessAdditionEngine.getEngine().attach(service);
    }
  }

  @Override
  public void onUnbind(Intent intent) {
    attached = false;
    AccessAdditionEngine.getEngine().detach();
  }

  @Override
  public void onServiceConnected() {
  }

  @Override
  public void onInterrupt() {
  }
}
