package common;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.brarofen.accessibility.hibernation.HibernationManager;

import java.util.List;

/**
 * While the booster hibernates apps, presses "Force stop" on the App-info screen it opened and
 * confirms the dialog that follows.
 */
public class SecondaryAccessibilityHandler implements AccessibilityHandler {

  @Override
  public void onAccessibilityEvent(AccessibilityEvent event, AccessibilityService service) {
    String settingsPackage = HibernationManager.getSettingsPackageName();
    if (!HibernationManager.getInstance().isRunning() || event.getPackageName() == null
        || !settingsPackage.equals(event.getPackageName().toString())) {
      return;
    }
    AccessibilityNodeInfo root = service.getRootInActiveWindow();
    if (root == null) {
      return;
    }
    if (!click(root, settingsPackage + ":id/force_stop_button")) {
      click(root, "android:id/button1");
    }
  }

  private static boolean click(AccessibilityNodeInfo root, String viewId) {
    List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByViewId(viewId);
    for (AccessibilityNodeInfo node : nodes) {
      if (node.isEnabled()) {
        return node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
      }
    }
    return false;
  }

  @Override
  public void onUnbind(Intent intent) {
  }

  @Override
  public void onServiceConnected() {
  }

  @Override
  public void onInterrupt() {
  }
}
