/*
 * Wraps an app record and a recommendation reason and presents them through IAppLiteInfo. Most
 * getters forward to the wrapped AppLiteInfo and fall back when it is null: null for text and
 * lists, 0 for numbers, and false for flags, except compatibility, which falls back to true. Some
 * interface members ignore the app and always return null or 0. The reason getters read the
 * RecReasonLiteInfo, and getDisplayRecReason turns its type and first label into localized text
 * using string resources from the Context passed in.
 */
package com.brarofen.entities.app;

import android.content.Context;

import com.brarofen.entities.R;
import com.brarofen.entities.startpage.StartFeedActionInfo;

import java.io.Serializable;
import java.util.List;

public class AppRecommendInfo implements Serializable, IAppLiteInfo {
    
  /**
   * These codes equal the reason types that getDisplayRecReason handles (0 to 3), but its switch
   * uses the literal numbers, so changing a constant here does not change what is displayed.
   */
  public static final int RECOMMEND_TYPE_NONE = 0;
  public static final int RECOMMEND_TYPE_APP = 1;
  public static final int RECOMMEND_TYPE_HOT = 2;
  public static final int RECOMMEND_TYPE_FRIENDS = 3;
  
    /**
     * May be null; each forwarding method checks it on every call, so an absent app never throws
     * here and only yields the fallback value.
     */
    private AppLiteInfo app;
    /**
     * When null, the reason getters return 0 or null and getDisplayRecReason returns null.
     */
    private RecReasonLiteInfo recReason;
    
    public AppLiteInfo getApp() {
        return app;
    }

    @Override
    public List<ApkObbInfo> getApkObbs() {
        return app != null ? app.getApkObbs() : null;
    }

    /**
     * getUseInfo, getCreation and getPublishDate return fixed values without consulting app, even
     * when one is set.
     */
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
    public String getAppLiteTitle() {
        return app != null ? app.getAppLiteTitle() : null;
    }

    /**
     * Writes through to the wrapped app; while app is null the URL is discarded without error, and
     * setAppLitePinYin follows the same rule.
     */
    @Override
    public void setUpgradeUrl(String upgradeUrl) {
        if (app != null) {
            app.setUpgradeUrl(upgradeUrl);
        }
    }
    @Override
    public String getAppLiteIcon() {
        return app != null ? app.getAppLiteIcon() : null;
    }

    @Override
    public int getAppLiteSize() {
        return app != null ? app.getAppLiteSize() : 0;
    }

    @Override
    public String getAppLiteDownloadCountStr() {
        return app != null ? app.getAppLiteDownloadCountStr() : null;
    }

    @Override
    public String getAppLiteDownloadUrl() {
        return app != null ? app.getAppLiteDownloadUrl() : null;
    }

    @Override
    public String getAppLiteVersionName() {
        return app != null ? app.getAppLiteVersionName() : null;
    }

    @Override
    public int getAppLiteVersionCode() {
        return app != null ? app.getAppLiteVersionCode() : 0;
    }

    @Override
    public String getAppLitePackageName() {
        return app != null ? app.getAppLitePackageName() : null;
    }

    @Override
    public String getAppLiteVerified() {
        return app != null ? app.getAppLiteVerified() : null;
    }

    @Override
    public boolean getAppLiteAd() {
        return app != null ? app.getAppLiteAd() : false;
    }

    @Override
    public int getAppLiteAdType() {
        return app != null ? app.getAppLiteAdType() : 0;
    }

    @Override
    public String getDetailUrl() {
        return app != null ? app.getDetailUrl() : null;
    }
    
    @Override
    public String getAppLitePinyin() {
        return app != null ? app.getAppLitePinyin() : null;
    }

    public void setAppLitePinYin(String pingyin) {
        if (app != null) {
            app.setPinYin(pingyin);
        }
    }
    
    @Override
    public String getAppLiteCateAlias() {
        return app != null ? app.getAppLiteCateAlias() : null;
    }
    
    @Override
    public String getAppLiteCateName() {
        return app != null ? app.getAppLiteCateName() : null;
    }
    
    @Override
    public boolean getAppLiteIsRealApp() {
        return app != null ? app.getAppLiteIsRealApp() : false;
    }

    @Override
    public String getAppLiteDisplayStatUrl() {
        return app != null ? app.getAppLiteDisplayStatUrl() : null;
    }
    
    @Override
    public String getAppLiteDetailParam() {
        return app != null ? app.getAppLiteDetailParam() : null;
    }

    public String getAppLiteAwardBlogTitle() {
        return app != null ? app.getAppLiteAwardBlogTitle() : null;
    }
    
    public RecReasonLiteInfo getRecReason() {
        return recReason;
    }

    /**
     * The fallback 0 equals a real type-0 reason, so this value alone cannot tell a missing reason
     * from a type-0 one.
     */
    public int getAppLiteRecReasonType() {
        return recReason != null ? recReason.getReasonType() : 0;
    }

    public String getAppLiteRecReasonContent() {
        return recReason != null ? recReason.getReasonContent() : null;
    }

    public List<String> getAppLiteRecReasonLabel() {
        return recReason != null ? recReason.getLabel() : null;
    }

    /**
     * Type 0 shows the content as is, type 1 formats it into the recommend_by resource, type 2
     * builds text from the first label, and type 3 uses a fixed resource. Any other type, or a
     * null recReason, yields null. The context is dereferenced for types 1, 2 and 3.
     */
    @Override
    public String getDisplayRecReason(Context context) {
        String r = null;
        if (recReason != null) {
            switch (recReason.getReasonType()) {
                case 0:
                    r = recReason.getReasonContent();
                    break;

                case 1:
                    String content = recReason.getReasonContent();
                    r = String.format(context.getString(R.string.recommend_by), content);
                    break;

                case 2:
                    // Only the first label is read, and later entries are ignored. A null or empty
                    // list, or a null first label, leaves the result null.
                    List<String> reasonLabels = recReason.getLabel();
                    if (reasonLabels != null && reasonLabels.size() > 0) {
                        String label = reasonLabels.get(0);
                        if (label != null) {
                            // This is tested before any parsing, so both "hot" and "hot#3" give
                            // the fixed hot text and never reach the number rules.
                            if (label.startsWith("hot")) {
                                r = context.getString(R.string.recommend_hot);
                            } else {
                                // label has the form "<kind>#<number>"
                                int pos = label.indexOf('#');
                                // Requires a non-empty kind before '#' and at least one character
                                // after it; "rating#5" (pos 6, length 8) passes because 7 < 8.
                                if (pos > 0 && pos + 1 < label.length()) {
                                    // Takes everything after the first '#', e.g. "award#12" gives
                                    // "12". A suffix such as "12a" or " 12" makes Integer.parseInt
                                    // throw NumberFormatException, which is not caught here and
                                    // reaches the caller.
                                    String v = label.substring(pos + 1);
                                    Integer i = -1;
                                    if (v != null) {
                                        i = Integer.parseInt(v);
                                        if (i == null) {
                                            i = -1;
                                        }
                                    }

                                    // -1 is also the default, so "rating#-1" produces no text.
                                    // Otherwise the prefix picks the resource, e.g.
                                    // "downloadChange#30" formats 30 into
                                    // recommend_download_change, and any other prefix leaves r
                                    // null.
                                    if (i != -1) {
                                        if (label.startsWith("downloadChange")) {
                                            r = String.format(
                                                    context.getString(R.string.recommend_download_change), i);
                                        } else if (label.startsWith("award")) {
                                            r = String.format(
                                                    context.getString(R.string.recommend_award), i);
                                        } else if (label.startsWith("rating")) {
                                            r = String.format(
                                                    context.getString(R.string.recommend_rating), i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;

                case 3:
                    r = context.getString(R.string.wan_recommend_card_content);
                    break;
            }
        }
        return r;
    }

    @Override
    public String getAppLiteWeeklyDownloadCountStr() {
        return app != null ? app.getAppLiteWeeklyDownloadCountStr() : null;
    }

    @Override
    public String getAppLiteBanner() {
        return app != null ? app.getAppLiteBanner() : null;
    }

    @Override
    public boolean getAppLiteExclusiveBadge() {
        return app != null ? app.getAppLiteExclusiveBadge() : false;
    }

    @Override
    public String getAppLiteMd5() {
        return app != null ? app.getAppLiteMd5() : null;
    }

    @Override
    public String getAppLiteEditorComment() {
        return app != null ? app.getAppLiteEditorComment() : null;
    }
    
    public long getAppLiteEditorDate() {
        return app != null ? app.getAppLiteEditorDate() : 0;
    }
    
    public boolean getAppLiteIsAward() {
        return app != null ? app.getAppLiteIsAward() : false;
    }
    
    public boolean getAppLiteIsSuperior() {
        return app != null ? app.getAppLiteIsSuperior() : false;
    }

    @Override
    public boolean getAppLiteCompatible() {
        // Unlike the other boolean getters this falls back to true, so an item without an app
        // counts as compatible.
        return app != null ? app.getAppLiteCompatible() : true;
    }

    @Override
    public List<String> getAppLiteIncompatibleDetail() {
        return app != null ? app.getAppLiteIncompatibleDetail() : null;
    }

    @Override
    public String getAppLitePaidStatus() {
        return app != null ? app.getAppLitePaidStatus() : null;
    }

    @Override
    public String getAppLiteDescription() {
        return app != null ? app.getAppLiteDescription() : null;
    }

    @Override
    public int getAppLiteLikesRate() {
        return app != null ? app.getAppLiteLikesRate() : 0;
    }
    
    @Override
    public List<? extends Object> getTags() {
        return  app != null ? app.getTags() : null;
    }
    
    /**
     * 是否是一个免流量应用
     */
    public boolean isFreeTraffic() {
        return app != null ? app.isFreeTraffic() : false;
    }

    @Override
    public String getAppGiftType() {
        return app != null ? app.getAppGiftType() : null;
    }

    @Override
    public String getAppGiftCdKey() {
      return app != null ? app.getAppGiftCdKey() : null;
    }

    @Override
    public String getAppGiftContent() {
      return app != null ? app.getAppGiftContent() : null;
    }

    @Override
    public String getAppGiftDirections() {
      return app != null ? app.getAppGiftDirections() : null;
    }

    /**
     * Returns null rather than an empty list, so callers must null-check; LocalAppLiteInfo returns
     * a new empty list instead.
     */
    @Override
    public List<ExtensionPack> getExtensionPacks() {
      return null;
    }

    @Override
    public long getAppGiftEndDateStamp() {
      return app != null ? app.getAppGiftEndDateStamp() : 0;
    }

    @Override
    public String getAppGiftCdKeyId() {
      return app != null ? app.getAppGiftCdKeyId() : null;
    }

    @Override
    public String getAppGiftSubject() {
      return app != null ? app.getAppGiftSubject() : null;
    }

    @Override
    public long getAppGiftId() {
      return app != null ? app.getAppGiftId() : 0;
    }

    @Override
    public String getAppType() {
      return app != null ? app.getAppType() : null;
    }

    /**
     * The remaining gift, action and text getters from here down return null without consulting
     * app, except getAppType and isTrusted.
     */
    @Override
    public String getAppGiftProvideType() {
      return null;
    }
    @Override
    public String getAppGiftExchangeDateRange() {
      return null;
    }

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
    public String getTagline() {
      return null;
    }

    @Override
    public String getFeedDetail() {
      return null;
    }

    @Override
    public boolean isTrusted() {
      return app != null ? app.isTrusted() : false;
    }

    @Override
    public String getAvailableInfo() {
      return null;
    }
}
