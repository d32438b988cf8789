/*
 * Wraps an optional AppLiteInfo so it can be used anywhere an IAppLiteInfo is expected, with a
 * small nested record of install time and package name. Most interface getters forward to the
 * wrapped app when it is present and otherwise return a fixed fallback: null for objects, 0 for
 * numbers and false for flags, except that compatibility falls back to true. The
 * recommendation-reason, gift, changelog, feed, APK/OBB, usage and date getters never consult the
 * app and always return null or 0. The only write path is setUpgradeUrl, which changes the wrapped
 * app itself.
 */
package com.brarofen.entities.app;

import android.content.Context;

import com.brarofen.entities.startpage.StartFeedActionInfo;

import java.io.Serializable;
import java.util.List;

public class AppHistoryInfo implements Serializable, IAppLiteInfo {

  /**
   * Delegate for nearly every getter. It is null after the no-arg constructor, and each forwarding
   * method checks it before calling through.
   */
  private AppLiteInfo app;
  /**
   * Both constructors leave this null, and the class defines no setter for it.
   */
  private UserAppInfo userAppInfo;
  /**
   * A non-static inner class, so each instance keeps a reference to an enclosing AppHistoryInfo
   * and can only be created through one. Serializing it also serializes that outer object.
   */
  public class UserAppInfo implements Serializable {
    /**
     * Package-private with no initializer, so a new instance reports 0 and a null package name
     * until the setters are called.
     */
    long installedTime;
    String packageName;

    public String getPackageName() {
      return packageName;
    }

    public void setPackageName(String packageName) {
      this.packageName = packageName;
    }

    public long getInstalledTime() {
      return installedTime;
    }

    public void setInstalledTime(long installedTime) {
      this.installedTime = installedTime;
    }

  }

  /**
   * With app left null, every forwarding getter takes its fallback branch. For example,
   * getAppLiteSize returns 0 and getAppLiteTitle returns null.
   */
  public AppHistoryInfo() {
    super();
    this.app = null;
    this.userAppInfo = null;
  }

  /**
   * Stores the given app as is, without copying it. Passing null gives the same result as the
   * no-arg constructor.
   */
  public AppHistoryInfo(AppLiteInfo app) {
    this.app = app;
    this.userAppInfo = null;
  }

  public UserAppInfo getUserAppInfo() {
    return userAppInfo;
  }

  /* accessor methods */

  public AppLiteInfo getApp() {
    return app;
  }


  /**
   * Sets the pattern that most getters below follow: null-check app, then forward the call,
   * otherwise return the type's neutral value.
   */
  @Override
  public String getAppLiteTitle() {
    if (null != app) {
      return app.getAppLiteTitle();
    }
    return null;
  }

  @Override
  public String getAppLiteIcon() {
    if (null != app) {
      return app.getAppLiteIcon();
    }
    return null;
  }

  @Override
  public int getAppLiteSize() {
    if (null != app) {
      return app.getAppLiteSize();
    }
    return 0;
  }

  @Override
  public String getAppLiteDownloadCountStr() {
    if (null != app) {
      return app.getAppLiteDownloadCountStr();
    }
    return null;
  }

  @Override
  public String getAppLiteDownloadUrl() {
    if (null != app) {
      return app.getAppLiteDownloadUrl();
    }
    return null;
  }

  @Override
  public String getAppLiteVersionName() {
    if (null != app) {
      return app.getAppLiteVersionName();
    }
    return null;
  }

  @Override
  public int getAppLiteVersionCode() {
    if (null != app) {
      return app.getAppLiteVersionCode();
    }
    return 0;
  }

  @Override
  public String getAppLitePackageName() {
    if (null != app) {
      return app.getAppLitePackageName();
    }
    return null;
  }

  @Override
  public String getAppLiteVerified() {
    if (null != app) {
      return app.getAppLiteVerified();
    }
    return null;
  }

  @Override
  public boolean getAppLiteAd() {
    if (null != app) {
      return app.getAppLiteAd();
    }
    return false;
  }

  @Override
  public int getAppLiteAdType() {
    if (null != app) {
      return app.getAppLiteAdType();
    }
    return 0;
  }

  @Override
  public String getDetailUrl() {
    if (null != app) {
      return app.getDetailUrl();
    }
    return null;
  }

  @Override
  public String getAppLitePinyin() {
    if (null != app) {
      return app.getAppLitePinyin();
    }
    return null;
  }

  @Override
  public String getAppLiteCateAlias() {
    if (null != app) {
      return app.getAppLiteCateAlias();
    }
    return null;
  }

  @Override
  public String getAppLiteCateName() {
    if (null != app) {
      return app.getAppLiteCateName();
    }
    return null;
  }

  @Override
  public boolean getAppLiteIsRealApp() {
    if (null != app) {
      return app.getAppLiteIsRealApp();
    }
    return false;
  }

  @Override
  public String getAppLiteDisplayStatUrl() {
    if (null != app) {
      return app.getAppLiteDisplayStatUrl();
    }
    return null;
  }

  @Override
  public String getAppLiteDetailParam() {
    if (null != app) {
      return app.getAppLiteDetailParam();
    }
    return null;
  }

  @Override
  public String getAppLiteAwardBlogTitle() {
    if (null != app) {
      return app.getAppLiteAwardBlogTitle();
    }
    return null;
  }

  @Override
  public String getAppLiteWeeklyDownloadCountStr() {
    if (null != app) {
      return app.getAppLiteWeeklyDownloadCountStr();
    }
    return null;
  }

  @Override
  public String getAppLiteBanner() {
    if (null != app) {
      return app.getAppLiteBanner();
    }
    return null;
  }

  @Override
  public boolean getAppLiteExclusiveBadge() {
    if (null != app) {
      return app.getAppLiteExclusiveBadge();
    }
    return false;
  }

  @Override
  public String getAppLiteMd5() {
    if (null != app) {
      return app.getAppLiteMd5();
    }
    return null;
  }

  @Override
  public String getAppLiteEditorComment() {
    if (null != app) {
      return app.getAppLiteEditorComment();
    }
    return null;
  }

  @Override
  public long getAppLiteEditorDate() {
    if (null != app) {
      return app.getAppLiteEditorDate();
    }
    return 0L;
  }

  @Override
  public boolean getAppLiteIsAward() {
    if (null != app) {
      return app.getAppLiteIsAward();
    }
    return false;
  }

  @Override
  public boolean getAppLiteIsSuperior() {
    if (null != app) {
      return app.getAppLiteIsSuperior();
    }
    return false;
  }

  /**
   * This is the only forwarding boolean whose fallback is true. An entry without app data is
   * reported as compatible, while ad, award and trusted flags all report false.
   */
  @Override
  public boolean getAppLiteCompatible() {
    if (null != app) {
      return app.getAppLiteCompatible();
    }
    return true;
  }

  /**
   * Returns the delegate's list directly rather than a copy, so changes to it reach the wrapped
   * app.
   */
  @Override
  public List<String> getAppLiteIncompatibleDetail() {
    if (null != app) {
      return app.getAppLiteIncompatibleDetail();
    }
    return null;
  }

  @Override
  public String getAppLitePaidStatus() {
    if (null != app) {
      return app.getAppLitePaidStatus();
    }
    return null;
  }

  @Override
  public String getAppLiteDescription() {
    if (null != app) {
      return app.getAppLiteDescription();
    }
    return null;
  }

  @Override
  public int getAppLiteLikesRate() {
    if (null != app) {
      return app.getAppLiteLikesRate();
    }
    return 0;
  }
  public int getAppLiteRecReasonType() {
    return 0;
  }

  public String getAppLiteRecReasonContent() {
    return null;
  }

  public List<String> getAppLiteRecReasonLabel() {
    return null;
  }

  @Override
  public boolean isFreeTraffic() {
    if (null != app) {
      return app.isFreeTraffic();
    }
    return false;
  }

  @Override
  public boolean isTrusted() {
    if (null != app) {
      return app.isTrusted();
    }
    return false;
  }

  /**
   * Gift getters ignore app entirely. String fields are always null, and the end date and id are
   * always 0.
   */
  public String getAppGiftType() {
    return null;
  }

  public String getAppGiftCdKey() {
    return null;
  }

  public String getAppGiftContent() {
    return null;
  }

  public String getAppGiftDirections() {
    return null;
  }



  public List<ExtensionPack> getExtensionPacks() {
    return null;
  }

  public long getAppGiftEndDateStamp() {
    return 0;
  }

  public String getAppGiftCdKeyId() {
    return null;
  }

  public String getAppGiftSubject() {
    return null;
  }

  public long getAppGiftId() {
    return 0;
  }

  @Override
  public String getAppType() {
    if (null != app) {
      return app.getAppType();
    }
    return null;
  }

  public String getAppGiftProvideType() {
    return null;
  }

  public String getAppGiftExchangeDateRange() {
    return null;
  }

  /**
   * From here on, only getAppType, getTags and setUpgradeUrl reach the delegate. The other methods
   * return null or 0 regardless of app.
   */
  @Override
  public StartFeedActionInfo getAppLiteAction() {
    return null;
  }

  @Override
  public String getAppLiteGiftTitle() {
    return null;
  }

  @Override
  public String getAppLiteChangelog() {
    return null;
  }

  @Override
  public List<? extends Object> getTags() {
    if (null != app) {
      return app.getTags();
    }
    return null;
  }

  @Override
  public String getTagline() {
    return null;
  }

  @Override
  public String getFeedDetail() {
    return null;
  }

  @Override
  public List<ApkObbInfo> getApkObbs() {
    return null;
  }

  @Override
  public UseInfo getUseInfo() {
    return null;
  }

  @Override
  public long getCreation() {
    return 0;
  }

  @Override
  public long getPublishDate() {
    return 0;
  }

  @Override
  public String getAvailableInfo() {
    return null;
  }

  /**
   * The context argument is unused. The display reason is null for every input, including a null
   * context.
   */
  @Override
  public String getDisplayRecReason(Context context) {
    return null;
  }

  /**
   * Writes through to the shared AppLiteInfo, so any other holder of that object sees the new URL.
   * When app is null the call does nothing and reports no failure.
   */
  @Override
  public void setUpgradeUrl(String upgradeUrl) {
    if (null != app) {
      app.setUpgradeUrl(upgradeUrl);
    }
  }
}
