package common;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.core.AppContext;

/**
 * An app is hibernated while it is stopped: force-stopped and not started since.
 */
public final class HibernationFilter {

  private HibernationFilter() {
  }

  public static boolean isHibernated(String packageName) {
    try {
      ApplicationInfo info =
          AppContext.getContext().getPackageManager().getApplicationInfo(packageName, 0);
      return (info.flags & ApplicationInfo.FLAG_STOPPED) != 0;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
}
