package app.core;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Turns the system lock screen off while this app's lock screen runs, and on again. One lock
 * object is kept, because the system re-enables only through the lock that disabled it.
 */
public final class KeyguardUtil {

  private static KeyguardManager.KeyguardLock keyguardLock;

  private KeyguardUtil() {
  }

  private static synchronized KeyguardManager.KeyguardLock getLock() {
    if (keyguardLock == null) {
      KeyguardManager keyguardManager = (KeyguardManager) AppContext.getContext()
          .getSystemService(Context.KEYGUARD_SERVICE);
      keyguardLock = keyguardManager.newKeyguardLock("ROSHAN");
    }
    return keyguardLock;
  }

  public static void disableKeyguard() {
    try {
      getLock().disableKeyguard();
    } catch (SecurityException e) {
      // Requires the DISABLE_KEYGUARD permission; without it the system lock stays on.
    }
  }

  public static void reenableKeyguard() {
    try {
      getLock().reenableKeyguard();
    } catch (SecurityException e) {
      // Requires the DISABLE_KEYGUARD permission.
    }
  }
}
