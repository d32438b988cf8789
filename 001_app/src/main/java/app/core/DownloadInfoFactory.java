/*
 * Turns a DownloadRequest into a DownloadInfo bound to a new DownloadInfo2 native record, and
 * works out save paths and status values for the download layer. createDownloadInfo first builds
 * the native request parameters through createRequestParam, which may compute a save path to use
 * as the signature, and then copies request fields onto the info. Save-path errors from
 * StorageUtil are passed on to the caller.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.download2.DownloadInfo2;
import com.brarofen.download2.DownloadRequestParam;
import com.brarofen.ripple_framework.Config;
import com.brarofen.ripple_framework.download.DownloadInfo;
import com.brarofen.ripple_framework.download.StorageUtil;

public class DownloadInfoFactory {
  /**
   * Returns null when fileName is missing, or when type is missing while GlobalConfig requires
   * types.
   */
  public static DownloadInfo createDownloadInfo(DownloadRequest request, Context context)
      throws StorageUtil.GenerateSaveFileException {
    if (GlobalConfig.isTypeRequired()) {
      if (request.type == null || request.fileName == null) {
        return null;
      }
    } else {
      if (request.fileName == null) {
        return null;
      }
    }

    DownloadInfo downloadInfo = new DownloadInfo();
    DownloadInfo2 nativeInfo = new DownloadInfo2(createRequestParam(request));
    nativeInfo.totalBytes = request.totalBytes;
    downloadInfo.bindDownloadInfo2(nativeInfo);
    downloadInfo.hidden = request.hidden;
    // The content key is the preferred index key; fileName is used when the key is null or empty.
    downloadInfo.appPackageName = TextUtils.isEmpty(request.contentKey) ? request.fileName : request.contentKey;
    // Example: key "a" created at 1234 ms gives id "a1234", so ids for one key differ when they
    // are created in different milliseconds.
    downloadInfo.id = appendTimestamp(downloadInfo.appPackageName);
    // Selected requests and Wi-Fi connections start as CREATED; any other request waits as
    // PAUSED_BY_NETWORK.
    if (request.selected || NetworkUtil.isWifiConnected(context))
      downloadInfo.status = DownloadInfo.Status.CREATED;
    else
      downloadInfo.status = DownloadInfo.Status.PAUSED_BY_NETWORK;
    downloadInfo.title = request.title;
    downloadInfo.icon = request.icon;
    downloadInfo.contentType = request.contentType == null ? ContentTypeEnum.ContentType.NOT_SUPPORT : request.contentType;
    // totalSize holds the creation time in milliseconds; resetDownloadState can set it again the
    // same way.
    downloadInfo.totalSize = System.currentTimeMillis();
    downloadInfo.packageName = request.packageName;
    // progress carries the request's version code, which DownloadRequests.isDownloadable compares
    // with installed versions.
    downloadInfo.progress = request.versionCode;
    downloadInfo.filePath = request.filePath;
    // url carries the request category, such as "game_packet", which isDownloadable checks.
    downloadInfo.url = request.category;
    downloadInfo.mimeType = request.mimeType;
    downloadInfo.selected = request.selected;
    downloadInfo.wifiOnly = request.wifiOnly;
    downloadInfo.resumable = request.resumable;
    downloadInfo.viewLogPackage = request.viewLogPackage;
    return downloadInfo;
  }

  private static DownloadRequestParam createRequestParam(DownloadRequest request)
      throws StorageUtil.GenerateSaveFileException {
    DownloadRequestParam requestParam = new DownloadRequestParam();
    // A missing type defaults to COMMON.
    requestParam.type = request.type == null ? DownloadRequestParam.Type.COMMON : request.type;
    requestParam.verifyType = request.verifyType;
    requestParam.url = request.url;
    requestParam.fileName = request.fileName;
    // Without a signature, the generated save path takes its place.
    requestParam.signature = TextUtils.isEmpty(request.signature) ?
        generateFileName(request) : request.signature;
    requestParam.md5 = request.md5;
    // The apk's direct v1 URL reaches the native layer as an extra parameter.
    requestParam.extraParams.put("download_url_v1", request.downloadUrlV1);
    return requestParam;
  }

  private static String generateFileName(DownloadRequest request) throws StorageUtil.GenerateSaveFileException {
    // On API levels above 11 the title names the file; on older ones the package name does.
    String title = SystemUtil.aboveApiLevel(11) ? request.title : request.packageName;
    return StorageUtil.generateSaveFilePath(title, request.fileName, null, request.contentType,
        request.category, request.totalBytes, Config.getStorageDir());
  }

  /**
   * Recomputes the save path from an existing info, using the same inputs as generateFileName but
   * read back from the info and its native record.
   */
  public static String generateSavePath(DownloadInfo info) throws StorageUtil.GenerateSaveFileException {
    String title = SystemUtil.aboveApiLevel(11) ? info.title : info.packageName;
    return StorageUtil.generateSaveFilePath(title, info.nativeInfo.requestParam.fileName, null, info.contentType,
        info.url, info.nativeInfo.totalBytes, Config.getStorageDir());
  }

  /**
   * Any native state without a case here maps to null.
   */
  public static DownloadInfo.Status toDownloadStatus(DownloadInfo2.State state) {
    switch (state) {
    case PENDING:
      return DownloadInfo.Status.PENDING;
    case RUNNING:
      return DownloadInfo.Status.DOWNLOADING;
    case CANCELED:
      return DownloadInfo.Status.CANCELED;
    case SUCCEED:
      return DownloadInfo.Status.SUCCESS;
    case FAILED:
      return DownloadInfo.Status.FAILED;
    default:
      return null;
    }
  }

  private static String appendTimestamp(String id) {
    return id + System.currentTimeMillis();
  }

}
