/*
 * Builds DownloadRequest builders from content models and upgrade data, and decides whether a
 * stored download may go ahead. buildRequest holds the content-type switch that getContentKey
 * mirrors, and buildGamePacketRequest adds game-packet settings on top of its result.
 * isDownloadable compares the version code kept in DownloadInfo.progress with the installed app.
 */
package app.core;

import com.brarofen.api.proto.ApkDetail;
import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.api.proto.DownloadUrl;
import com.brarofen.api.proto.ExtensionPack;
import com.brarofen.api.proto.Video;
import com.brarofen.appmanager.AppManager;
import com.brarofen.appmanager.LocalAppInfo;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.download2.DownloadRequestParam;
import com.brarofen.logv3.model.packages.DownloadPackage;
import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.Config;
import com.brarofen.ripple_framework.download.DownloadInfo;
import com.brarofen.ripple_framework.model.Model;

public class DownloadRequests {

  /**
   * Returns a built request, or null when the model yields no builder or the extension pack is
   * null; the version-2 URL replaces the base URL only when given.
   */
  public static DownloadRequest buildGamePacketRequest(Model model, ExtensionPack extensionPack,
      DownloadUrl ver2Url, ViewLogPackage viewLog, boolean isSelected) {

    DownloadRequest.Builder builder = buildRequest(model, viewLog);
    if (builder == null || extensionPack == null)
      return null;

    if (ver2Url != null)
      builder.setUrl(ver2Url.url);
    builder.setType(DownloadRequestParam.Type.GAME_PACKET);
    builder.setVerifyType(DownloadPackage.VerifyType.PF5);
    builder.setChecksum(extensionPack.pf5);
    // This category ends up in DownloadInfo.url, where isDownloadable looks for it.
    builder.setCategory("game_packet");
    builder.setExtra(GamePacketUtils.buildExtra(extensionPack.src_path, extensionPack.dst_path));
    builder.setSelected(isSelected);

    return builder.build();
  }

  /**
   * Patch variant: URL, checksum and size come from the patch fields, the content type is PATCH,
   * and the upgrade info is kept as a JSON extra.
   */
  public static DownloadRequest.Builder buildPatchRequest(LocalAppInfo.UpgradeInfo upgradeInfo, Model model) {
    DownloadRequest.Builder builder = new DownloadRequest.Builder();
    builder.setType(DownloadRequestParam.Type.COMMON);
    builder.setVerifyType(DownloadPackage.VerifyType.MD5);
    builder.setChecksum(upgradeInfo.getPatchMD5());
    builder.setUrl(upgradeInfo.getPatchUrl());
    builder.setPackageName(model.getAppDetail().package_name);
    builder.setVersionCode(upgradeInfo.getVersionCode());
    builder.setContentType(ContentTypeEnum.ContentType.PATCH);
    builder.setSize(upgradeInfo.getPatchSize());
    builder.setTitle(model.getTitle());
    builder.setIcon(model.getIconUrl());
    builder.setContentKey(getContentKey(model));
    builder.setExtra(upgradeInfo.toJson());
    return builder;
  }

  /**
   * Same as buildPatchRequest but with the full package URL, checksum and size, content type APP,
   * and no extra.
   */
  public static DownloadRequest.Builder buildAppRequest(LocalAppInfo.UpgradeInfo upgradeInfo, Model model) {
    DownloadRequest.Builder builder = new DownloadRequest.Builder();
    builder.setType(DownloadRequestParam.Type.APP);
    builder.setVerifyType(DownloadPackage.VerifyType.MD5);
    builder.setChecksum(upgradeInfo.getFullMD5());
    builder.setUrl(upgradeInfo.getFullUrl());
    builder.setPackageName(model.getAppDetail().package_name);
    builder.setVersionCode(upgradeInfo.getVersionCode());
    builder.setContentType(ContentTypeEnum.ContentType.APP);
    builder.setSize(upgradeInfo.getFullSize());
    builder.setTitle(model.getTitle());
    builder.setIcon(model.getIconUrl());
    builder.setContentKey(getContentKey(model));
    return builder;
  }

  public static DownloadRequest.Builder buildRequest(Model model, ViewLogPackage viewLog) {
    if (model == null || model.getContentType() == null) {
      return null;
    }

    DownloadRequest.Builder builder = new DownloadRequest.Builder();
    switch (model.getContentType()) {
    case APP:
    case GIFT:
    case BANNER:
      // App-like content needs app details with at least one apk; the first apk supplies the
      // checksum, version code and size.
      if (model.getAppDetail() == null || ListUtils.isEmpty(model.getAppDetail().apk)) {
        return null;
      }
      ApkDetail apkDetail = model.getAppDetail().apk.get(0);
      builder.setType(DownloadRequestParam.Type.APPV2);
      builder.setVerifyType(DownloadPackage.VerifyType.MD5);
      builder.setChecksum(apkDetail.md5);
      // The main URL is assembled from the package name and detail parameter; the apk's own
      // download URL is kept apart as the v1 URL.
      builder.setUrl(new DownloadUrlBuilder().setPackageName(model.getAppDetail().package_name)
          .setDetailParam(model.getAppDetail().detail_param).build());
      builder.setDownloadUrlV1(apkDetail.download_url.url);
      builder.setPackageName(model.getAppDetail().package_name);
      builder.setVersionCode(apkDetail.version_code.intValue());
      builder.setSource(Config.getSource());
      builder.setContentType(ContentTypeEnum.ContentType.APP);
      builder.setSize(apkDetail.bytes_.longValue());
      break;
    case VIDEO:
      // Video content needs at least one video, and the first one's URL is downloaded.
      if (ListUtils.isEmpty(model.getVideos())) {
        return null;
      }
      builder.setType(DownloadRequestParam.Type.COMMON);
      builder.setUrl(((Video) model.getVideos().get(0)).url);
      builder.setContentType(ContentTypeEnum.ContentType.VIDEO);
      break;
    // Other content types get no type, URL or checksum here, only the shared fields set below.
    default:
      break;
    }

    builder.setTitle(model.getTitle());
    builder.setIcon(model.getIconUrl());
    builder.setContentKey(getContentKey(model));
    builder.setViewLogPackage(viewLog);
    return builder;
  }

  /**
   * Returns the package name for app-like content and the first video URL for video; returns null
   * for other types or when that data is missing.
   */
  public static String getContentKey(Model model) {
    if (model == null || model.getContentType() == null) {
      return null;
    }

    switch (model.getContentType()) {
    case APP:
    case GIFT:
    case BANNER:
      if (model.getAppDetail() == null) {
        break;
      }
      return model.getAppDetail().package_name;
    case VIDEO:
      if (ListUtils.isEmpty(model.getVideos())) {
        break;
      }
      return ((Video) model.getVideos().get(0)).url;
    default:
      break;
    }
    return null;
  }

  /**
   * Throws for a null info or one whose type is neither APP nor PATCH; the version code being
   * checked lives in progress.
   */
  public static boolean isDownloadable(DownloadInfo downloadInfo) {
    if (!DownloadRequests.isValidContentType(downloadInfo))
      throw new IllegalStateException("Download info must be not null and the contentType must be APP or PATCH");

    String packageName = downloadInfo.packageName;
    if (PackageUtils.isOwnPackage(packageName)) {
      // For this app's own package, the download is allowed when the stored version is not newer
      // than the running one.
      return downloadInfo.progress <= SystemUtil.getVersionCode(GlobalConfig.getAppContext());
    }
    if (!AppManager.getInstance().isInstalled(packageName)) {
      return false;
    }
    // Game packets only need the host app to be installed.
    if ("game_packet".equals(downloadInfo.url)) {
      return true;
    }
    LocalAppInfo localAppInfo = ((AppManager) ServiceLocator.getInstance().getService("app"))
        .getAppInfo(downloadInfo.packageName);
    if (localAppInfo == null) {
      return false;
    }
    // Example: stored 12 against installed 10 returns false; a stored 0 or 10 returns true.
    return !(downloadInfo.progress > 0 && downloadInfo.progress > localAppInfo.getVersionCode());
  }

  public static boolean isValidContentType(DownloadInfo downloadInfo) {
    return downloadInfo != null && (downloadInfo.contentType == ContentTypeEnum.ContentType.APP
        || downloadInfo.contentType == ContentTypeEnum.ContentType.PATCH);
  }

}
