/*
 * Holds app details that setters fill in one field at a time and that are served through
 * IAppLiteInfo with no wrapped object. String fields start as "" and list fields as empty
 * ArrayLists, so an unset getter returns an empty value rather than null unless a setter stored
 * null. Interface members without a backing field return fixed values: "" for gift and other text,
 * 0 for dates and ids, false for isTrusted, null for getUseInfo and getAppLiteAction, and a new
 * empty list for extension packs and OBB files.
 */
package com.brarofen.entities.app;

import android.content.Context;

import com.brarofen.entities.startpage.StartFeedActionInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalAppLiteInfo implements Serializable, IAppLiteInfo {
    /**
     * Setters accept null and store it unchanged, which replaces these non-null defaults.
     */
    private String title = "";
    private String icon = "";
    private int size;
    private String downloadCountStr = "";
    private String downloadUrl = "";
    private String versionName = "";
    private int versionCode;
    private String packageName = "";
    private String verified = "";
    private boolean ad;
    private int adType;
    private String detailUrl = "";
    private String pinyin = "";
    private String cateAlias = "";
    private String cateName = "";
    /**
     * Starts true, unlike most booleans here, so a fresh object reports a real app.
     */
    private boolean isRealApp = true;
    private String displayStatUrl = "";
    private String detailParam = "";
    private String awardBlogTitle = "";
    private int recReasonType;
    private String recReasonContent = "";
    /**
     * Created per instance, and the getters return these same objects. A caller that adds to a
     * returned list changes this object's state, and the list setters replace the field by
     * reference.
     */
    private List<String> recReasonLabel = new ArrayList<String>();
    private String recReason = "";
    private String weeklyDownloadCountStr = "";
    private String banner = "";
    private boolean exclusiveBadge;
    private String md5 = "";
    /**
     * Read by getAppLiteEditorComment and written by setEditorCommit; the accessor names differ,
     * so search for both when changing it.
     */
    private String editorCommit = "";
    private long editorDate;
    private boolean isSuperior;
    /**
     * Starts true, so an unset object reports itself compatible, which matches AppRecommendInfo's
     * fallback when it has no app.
     */
    private boolean compatible = true;
    private List<String> incompatibleDetail = new ArrayList<String>();
    private String paidStatus = "";
    private String description = "";
    private int likesRate;
    /**
     * setTags needs exactly a List<Object>, so a List<String> cannot be passed directly, while
     * getTags returns List<? extends Object>.
     */
    private List<Object> tags = new ArrayList<Object>();
    private boolean isFreeTraffic = false;
    private String type = "";
    private boolean isAward = false;
    private String appType = "";

    @Override
    public String getAppLiteTitle() {
        return title;
    }

    @Override
    public String getAppLiteIcon() {
        return icon;
    }

    @Override
    public int getAppLiteSize() {
        return size;
    }

    @Override
    public String getAppLiteDownloadCountStr() {
        return downloadCountStr;
    }

    @Override
    public String getAppLiteDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String getAppLiteVersionName() {
        return versionName;
    }

    @Override
    public int getAppLiteVersionCode() {
        return versionCode;
    }

    @Override
    public String getAppLitePackageName() {
        return packageName;
    }

    @Override
    public String getAppLiteVerified() {
        return verified;
    }

    @Override
    public boolean getAppLiteAd() {
        return ad;
    }

    @Override
    public int getAppLiteAdType() {
        return adType;
    }

    @Override
    public String getDetailUrl() {
        return detailUrl;
    }

    /**
     * Accepts the URL and discards it; no field keeps an upgrade URL, so nothing can read it back.
     */
    @Override
    public void setUpgradeUrl(String upgradeUrl) {
    }

    @Override
    public String getAppLitePinyin() {
        return pinyin;
    }

    @Override
    public String getAppLiteCateAlias() {
        return cateAlias;
    }

    @Override
    public String getAppLiteCateName() {
        return cateName;
    }

    @Override
    public boolean getAppLiteIsRealApp() {
        return isRealApp;
    }

    @Override
    public String getAppLiteDisplayStatUrl() {
        return displayStatUrl;
    }

    @Override
    public String getAppLiteDetailParam() {
        return detailParam;
    }

    @Override
    public String getAppLiteAwardBlogTitle() {
        return awardBlogTitle;
    }

    @Override
    public int getAppLiteRecReasonType() {
        return recReasonType;
    }

    @Override
    public String getAppLiteRecReasonContent() {
        return recReasonContent;
    }

    @Override
    public List<String> getAppLiteRecReasonLabel() {
        return recReasonLabel;
    }

    /**
     * Always empty: the stored reason type, content and labels are never turned into text here,
     * and the context is not read, so a null Context causes no error.
     */
    @Override
    public String getDisplayRecReason(Context context) {
        return "";
    }

    @Override
    public String getAppLiteWeeklyDownloadCountStr() {
        return weeklyDownloadCountStr;
    }

    @Override
    public String getAppLiteBanner() {
        return banner;
    }

    @Override
    public boolean getAppLiteExclusiveBadge() {
        return exclusiveBadge;
    }

    @Override
    public String getAppLiteMd5() {
        return md5;
    }

    @Override
    public String getAppLiteEditorComment() {
        return editorCommit;
    }

    @Override
    public long getAppLiteEditorDate() {
        return editorDate;
    }

    /**
     * Reads isAward, which defaults to false and changes only through setIsAward.
     */
    public boolean getAppLiteIsAward() {
        return isAward;
    }

    @Override
    public boolean getAppLiteIsSuperior() {
        return isSuperior;
    }

    @Override
    public boolean getAppLiteCompatible() {
        return compatible;
    }

    @Override
    public List<String> getAppLiteIncompatibleDetail() {
        return incompatibleDetail;
    }

    @Override
    public String getAppLitePaidStatus() {
        return paidStatus;
    }

    @Override
    public String getAppLiteDescription() {
        return description;
    }

    @Override
    public int getAppLiteLikesRate() {
        return likesRate;
    }

    @Override
    public List<? extends Object> getTags() {
        return tags;
    }

    @Override
    public boolean isFreeTraffic() {
        return isFreeTraffic;
    }

    /**
     * The gift getters return "" or 0 constants; no field or setter backs them, so these values
     * cannot be changed on this class.
     */
    @Override
    public String getAppGiftType() {
        return "";
    }

    @Override
    public String getAppGiftCdKey() {
        return "";
    }

    @Override
    public String getAppGiftContent() {
        return "";
    }

    @Override
    public String getAppGiftDirections() {
        return "";
    }

    /**
     * Allocates a new empty list on every call, so the result is never null and anything added to
     * it is not kept.
     */
    @Override
    public List<ExtensionPack> getExtensionPacks() {
        return new ArrayList<ExtensionPack>();
    }

    @Override
    public long getAppGiftEndDateStamp() {
        return 0;
    }

    @Override
    public String getAppGiftCdKeyId() {
        return "";
    }

    @Override
    public String getAppGiftSubject() {
        return "";
    }

    @Override
    public long getAppGiftId() {
        return 0;
    }

    @Override
    public String getAppGiftProvideType() {
        return "";
    }

    @Override
    public String getAppGiftExchangeDateRange() {
        return "";
    }

    /**
     * Returns null, unlike the neighbouring text getters that give "", so callers still need a
     * null check here.
     */
    @Override
    public StartFeedActionInfo getAppLiteAction() {
        return null;
    }

    @Override
    public String getAppLiteGiftTitle() {
        return "";
    }

    @Override
    public String getAppType() {
        return appType;
    }

    @Override
    public String getAppLiteChangelog() {
        return "";
    }

    @Override
    public String getTagline() {
        return "";
    }

    @Override
    public String getFeedDetail() {
        return "";
    }

    /**
     * Fixed false whatever any setter has stored.
     */
    @Override
    public boolean isTrusted() {
        return false;
    }

    /**
     * The setters do no checks: each stores its argument as is, so null strings and negative sizes
     * or counts pass through.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setDownloadCountStr(String downloadCountStr) {
        this.downloadCountStr = downloadCountStr;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setCateAlias(String cateAlias) {
        this.cateAlias = cateAlias;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setIsRealApp(boolean isRealApp) {
        this.isRealApp = isRealApp;
    }

    public void setDisplayStatUrl(String displayStatUrl) {
        this.displayStatUrl = displayStatUrl;
    }

    public void setDetailParam(String detailParam) {
        this.detailParam = detailParam;
    }

    public void setAwardBlogTitle(String awardBlogTitle) {
        this.awardBlogTitle = awardBlogTitle;
    }

    public void setRecReasonType(int recReasonType) {
        this.recReasonType = recReasonType;
    }

    public void setRecReasonContent(String recReasonContent) {
        this.recReasonContent = recReasonContent;
    }

    /**
     * Stores the given reference, including null, which would make getAppLiteRecReasonLabel return
     * null despite the empty default.
     */
    public void setRecReasonLabel(List<String> recReasonLabel) {
        this.recReasonLabel = recReasonLabel;
    }

    public void setRecReason(String recReason) {
        this.recReason = recReason;
    }

    public void setWeeklyDownloadCountStr(String weeklyDownloadCountStr) {
        this.weeklyDownloadCountStr = weeklyDownloadCountStr;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setExclusiveBadge(boolean exclusiveBadge) {
        this.exclusiveBadge = exclusiveBadge;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setEditorCommit(String editorCommit) {
        this.editorCommit = editorCommit;
    }

    public void setEditorDate(long editorDate) {
        this.editorDate = editorDate;
    }

    public void setIsSuperior(boolean isSuperior) {
        this.isSuperior = isSuperior;
    }

    public void setCompatible(boolean compatible) {
        this.compatible = compatible;
    }

    public void setIncompatibleDetail(List<String> incompatibleDetail) {
        this.incompatibleDetail = incompatibleDetail;
    }

    public void setPaidStatus(String paidStatus) {
        this.paidStatus = paidStatus;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLikesRate(int likesRate) {
        this.likesRate = likesRate;
    }

    public void setTags(List<Object> tags) {
        this.tags = tags;
    }

    public void setIsFreeTraffic(boolean isFreeTraffic) {
        this.isFreeTraffic = isFreeTraffic;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsAward(boolean isAward) {
        this.isAward = isAward;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * A new empty list on each call, as in getExtensionPacks.
     */
    @Override
    public List<ApkObbInfo> getApkObbs() {
        return new ArrayList<ApkObbInfo>();
    }

    /**
     * No backing field: getUseInfo returns null, and getCreation and getPublishDate return 0.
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

    /**
     * Empty string rather than null, matching the other text stubs.
     */
    @Override
    public String getAvailableInfo() {
        return "";
    }

}
