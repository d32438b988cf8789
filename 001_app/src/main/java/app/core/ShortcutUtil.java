/*
 * Static helpers over AppUsageStats. The recent and all-day top-package queries fall back to saved
 * top apps when the live list is empty, buildRhythmBarItems turns current-hour usage weights into
 * chart bars for installed, launchable apps, and getUsageCounts passes the hourly weights through.
 */
package app.core;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.util.SparseIntArray;

import com.brarofen.roshan.ui.widget.RhythmBarChartView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ShortcutUtil {

  public static List<String> getRecentPackages() {
    List<String> apps = AppUsageStats.getTopPackages();
    // Assumes a non-null list; an empty live result falls back to saved data, which is returned
    // even if that is empty as well.
    if (apps.size() == 0) {
      apps = AppUsageStats.getSavedTopApps();
    }
    return apps;
  }

  public static List<String> getMostUsedPackages() {
    List<String> apps = AppUsageStats.getTopPackagesAllDay();
    if (apps.size() == 0) {
      apps = AppUsageStats.getSavedTopApps();
    }
    return apps;
  }
  
  /**
   * Sorts entries by descending weight, so bars come out heaviest first and truncation at maxCount
   * keeps the heaviest qualifying apps.
   */
  public static List<RhythmBarChartView.BarItem> buildRhythmBarItems(int maxCount) {

    Map<String, Integer> hourWeights = AppUsageStats.getCurrentHourWeights();
    List<Map.Entry<String, Integer>> mapItems = new ArrayList<>();
    mapItems.addAll(hourWeights.entrySet());
    Collections.sort(mapItems, new UsageComparator());

    List<RhythmBarChartView.BarItem> barItems = new ArrayList<>();
    List<String> defaultPackages = new ArrayList<>();

    for (Map.Entry<String, Integer> entry : mapItems) {
      String pkg = entry.getKey();
      Bitmap icon = PackageChecker.getAppIcon(pkg);
      String label = PackageChecker.getAppLabel(pkg);
      PackageManager pm = AppContext.getContext().getApplicationContext()
          .getPackageManager();
      PackageInfo pi = null;
      try {
        pi = pm.getPackageInfo(pkg, 0);
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
      // A package that cannot be looked up, through NameNotFoundException or a runtime failure, is
      // treated as uninstalled and skipped.
      if (pi == null) {
        continue;
      } else if (pi.applicationInfo != null) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(pkg);
        List<ResolveInfo> applications = null;
        try {
          applications = pm.queryIntentActivities(intent, 0);
        } catch(Exception e){
          e.printStackTrace();
        }
        // An app whose package has no launcher activity, or whose query failed, gets no bar.
        if (applications == null || applications.isEmpty()) continue;
      }
      // Entries without both an icon and a label are skipped, but the size check below still runs.
      if (icon != null && label != null) {
        barItems.add(new RhythmBarChartView.BarItem(entry.getValue(), label, icon, pkg));
      }
      // Checked after each eligible entry, so a negative maxCount never matches and every
      // qualifying item is returned.
      if (barItems.size() == maxCount) {
        break;
      }
    }

    return barItems;
  }

  public static SparseIntArray getUsageCounts() {
    return AppUsageStats.getHourlyWeights();
  }

}
