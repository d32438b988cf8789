/*
 * Holds notification filter settings by app category and builds the list of apps a user can pick.
 * NotifyFilter keeps the enabled categories, the enabled package names and a map from category to
 * package names. isAppEnable combines all three to decide whether one package is on. NotifyType
 * lists the categories with their string keys, name strings and icons, and typeMap maps outside
 * category strings onto them. getSelectableApps queries the PackageManager for installed apps and
 * launcher entries.
 */
package com.brarofen.roshan.setting.notify;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.activity.ClassifiedNotificationConfigActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NotifyFilterManager {

  public static class NotifyFilter implements Serializable {
    private static final long serialVersionUID = -8312526388039862078L;
    /**
     * The type methods reach this set under its own lock, while enablePackage and typedResult are
     * used without locking.
     */
    private final Set<NotifyType> enableNotifyType;
    private final Set<String> enablePackage;
    private final Map<NotifyType, List<String>> typedResult;

    public NotifyFilter() {
      enableNotifyType = new HashSet<NotifyType>();
      enablePackage = new HashSet<String>();
      typedResult = new HashMap<NotifyType, List<String>>();
      // Every category starts enabled, but no package does, so isAppEnable returns false for each
      // package until enablePackage is called.
      Collections.addAll(enableNotifyType, NotifyType.values());
    }

    public Set<NotifyType> getEnableNotifyType() {
      Set<NotifyType> copy;
      synchronized (enableNotifyType) {
        copy = new HashSet<NotifyType>();
        copy.addAll(enableNotifyType);
      }
      // Returns a copy taken under the lock, so callers can iterate it while types change;
      // getEnablePackage and getTypedResult instead return the live collections.
      return copy;
    }

    public Set<String> getEnablePackage() {
      return enablePackage;
    }

    public Map<NotifyType, List<String>> getTypedResult() {
      return typedResult;
    }

    public void enableType(NotifyType type) {
      synchronized (enableNotifyType) {
        enableNotifyType.add(type);
      }
    }

    public void disableType(NotifyType type) {
      synchronized (enableNotifyType) {
        enableNotifyType.remove(type);
      }
    }

    public void enablePackage(String packageName) {
      enablePackage.add(packageName);
    }

    public void disablePackage(String packageName) {
      enablePackage.remove(packageName);
    }

    public boolean isAppEnable(String packageName) {
      // Empty or null names are never enabled.
      if (TextUtils.isEmpty(packageName)) return false;
      NotifyType type = null;
      // The first category whose list contains the package wins, and the outer loop stops once a
      // match is found; a package in no list counts as OTHERS. Example: an enabled package listed
      // under GAME returns false after disableType(GAME), while an enabled package in no list
      // depends only on OTHERS being enabled.
      for (NotifyType t : typedResult.keySet()) {
        if (type != null) break;
        for (String pkg : typedResult.get(t)) {
          if (packageName.equals(pkg)) {
            type = t;
            break;
          }
        }
      }
      type = type != null ? type : NotifyType.OTHERS;
      return enablePackage.contains(packageName) && enableNotifyType.contains(type);
    }

    public Set<String> getClassifiedApps() {
      Set<String> classifiedApps = new HashSet<String>();
      for (NotifyType type : typedResult.keySet()) {
        // Packages listed only under OTHERS are left out; a package found in several lists appears
        // once, since the result is a set.
        if (type != NotifyType.OTHERS) {
          for (String pkg : typedResult.get(type)) {
            classifiedApps.add(pkg);
          }
        }
      }
      return classifiedApps;
    }
  }

  public static enum NotifyType implements Serializable {
    COMMUNICATE("communicate", R.string.notify_type_communicate, R.drawable.ic_setting_cat_talk),
    SNS("sns", R.string.notify_type_sns, R.drawable.ic_setting_cat_social),
    MEDIA("media", R.string.notify_type_media, R.drawable.ic_setting_cat_entertainment),
    NEWS("news", R.string.notify_type_news, R.drawable.ic_setting_cat_reading),
    GAME("game", R.string.notify_type_game, R.drawable.ic_setting_cat_game),
    SHOPPING("shopping", R.string.notify_type_shopping, R.drawable.ic_setting_cat_shopping),
    TOOLS("tools", R.string.notify_type_tools, R.drawable.ic_setting_cat_tool),
    OTHERS("others", R.string.notify_type_others, R.drawable.ic_setting_cat_other);

    private int nameId;
    private int iconId;
    private String key;

    private NotifyType(String key, int nameId, int iconId) {
      this.key = key;
      this.nameId = nameId;
      this.iconId = iconId;
    }

    public final String getKey() {
      return key;
    }

    public final int getNameId() {
      return nameId;
    }

    public final int getIconId() {
      return iconId;
    }
  }

  public static final class AppItem {
    public String packageName;
    public CharSequence label;
    public Drawable icon;
    public boolean system;
  }


  private static Map<String, NotifyType> typeMap = new HashMap<String, NotifyType>();

  
  static {
    // The keys are outside category strings, not the NotifyType keys; both news and books map to
    // NEWS.
    typeMap.put("communication", NotifyType.COMMUNICATE);
    typeMap.put("social", NotifyType.SNS);
    typeMap.put("news", NotifyType.NEWS);
    typeMap.put("books", NotifyType.NEWS);
    typeMap.put("entertainment", NotifyType.MEDIA);
    typeMap.put("shopping", NotifyType.SHOPPING);
    typeMap.put("tools", NotifyType.TOOLS);
  }

  public static ArrayList<AppItem> getSelectableApps(ClassifiedNotificationConfigActivity activity) {
    PackageManager pm = activity.getPackageManager();
    List<ApplicationInfo> apps = null;
    // With a null PackageManager both lookups are skipped and an empty list is returned.
    if (pm != null) {
      apps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
    }
    Set<String> mains = new HashSet<String>();
    if (pm != null) {
      Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
      mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
      List<ResolveInfo> mainApps = null;
      try {
        mainApps = pm.queryIntentActivities(mainIntent, 0);
      } catch (RuntimeException e) {}
      if (mainApps != null) {
        for (ResolveInfo info : mainApps) {
          if (info != null && info.activityInfo != null) {
            mains.add(info.activityInfo.packageName);
          }
        }
      }
    }
    final ArrayList<AppItem> selected = new ArrayList<AppItem>();
    if (apps != null) {
      for (ApplicationInfo app : apps) {
        // The calling app's own package is never listed.
        if (app != null && !activity.getPackageName().equals(app.packageName)) {
          // system apps are only listed when they have a launcher entry
          if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 && !mains.contains(app.packageName)) continue;
          AppItem item = new AppItem();
          item.packageName = app.packageName;
          item.label = app.loadLabel(pm);
          item.icon = app.loadIcon(pm);
          // This records the system flag for apps that passed the launcher check.
          item.system = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
          selected.add(item);
        }
      }
    }
    return selected;
  }
}
