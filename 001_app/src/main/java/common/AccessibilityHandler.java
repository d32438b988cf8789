package common;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

/**
 * One job of the app's accessibility service; the service hands each one its events and state.
 */
public interface AccessibilityHandler {

  void onAccessibilityEvent(AccessibilityEvent event, AccessibilityService service);

  void onUnbind(Intent intent);

  void onServiceConnected();

  void onInterrupt();
}
