/*
 * Looks up upgrade info for an installed package through the AppManager registered as "app" in
 * ServiceLocator. It returns null for a null name or for a package the manager has no local info
 * for.
 */
package com.brarofen.ripple_framework.util;

import com.brarofen.appmanager.AppManager;
import com.brarofen.appmanager.LocalAppInfo;

import java.util.Comparator;

import app.core.ServiceLocator;
import app.core.UpgradeComparator;

public class UpgradeUtils
{
  private static final Comparator<LocalAppInfo> upgradeComparator = new UpgradeComparator();

  public static LocalAppInfo.UpgradeInfo getUpgradeInfo(String packageName)
  {
    if (packageName == null)
      return null;
    LocalAppInfo localAppInfo = ((AppManager)ServiceLocator.getInstance().getService("app")).getLocalAppInfo(packageName);
    if (localAppInfo != null)
      return localAppInfo.getUpgradeInfo();
    return null;
  }

  public static enum AppType
  {
    IMPORTANT,
    RUNNING,
    TOP,
    RECENTLY
  }
}
