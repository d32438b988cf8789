package common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Installed packages and their sizes (the size of the package's APK).
 */
public final class PackageSizeUtil {

  private PackageSizeUtil() {
  }

  public static List<String> getInstalledPackages(Context context) {
    List<String> packages = new ArrayList<String>();
    for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
      packages.add(info.packageName);
    }
    return packages;
  }

  /**
   * Every installed app but this one can be hibernated.
   */
  public static boolean canHibernate(Context context, String packageName) {
    return !context.getPackageName().equals(packageName);
  }

  public static long getPackageSize(Context context, String packageName) {
    try {
      ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
      return info.sourceDir == null ? 0 : new File(info.sourceDir).length();
    } catch (PackageManager.NameNotFoundException e) {
      return 0;
    }
  }
}
