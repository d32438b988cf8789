/*
 * Holds the app-side state of one download, with a Status enum that orders states by priority; it
 * can be bound to a DownloadInfo2 whose status is mapped into that enum.
 */
package com.brarofen.ripple_framework.download;

import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.download2.DownloadInfo2;
import com.brarofen.logv3.model.packages.ViewLogPackage;

import app.core.DownloadInfoFactory;

public class DownloadInfo {

  public enum Status {

    SUCCESS(0),
    FAILED(1),
    DELETED(2),
    CANCELED(3),
    PENDING(4),

    PAUSED_BY_APP(5),
    PAUSED_BY_MEDIA(5),
    PAUSED_BY_NETWORK(5),
    PAUSED_BY_OTHERS(5),

    CREATED(6),
    DOWNLOADING(7);
    ;

    private final int priority;

    Status(int priority) {
      this.priority = priority;
    }

    public int getPriority() {
      return priority;
    }

    /**
     * Compares priorities, so all four PAUSED_BY_* states count as paused.
     */
    public boolean isPaused() {
      return priority == PAUSED_BY_APP.priority;
    }

    /**
     * True for priorities 0 to 3: SUCCESS, FAILED, DELETED and CANCELED.
     */
    public boolean isComplete() {
      return priority <= CANCELED.priority;
    }

    public boolean isFailed() {
      return this == FAILED;
    }

    public boolean isDownloading() {
      return this == DOWNLOADING;
    }

    public boolean isSucceed() {
      return this == SUCCESS;
    }

    public boolean isPending() { return this == PENDING; }
  }

  public String id;
  public String appPackageName;
  public Status status;
  public ContentTypeEnum.ContentType contentType;
  public String title;
  public String icon;
  public boolean hidden;
  public long totalSize;
  public String packageName;
  public int progress;
  public String filePath;
  public String url;
  public String mimeType;
  public ViewLogPackage viewLogPackage;
  public boolean selected;
  public boolean wifiOnly;
  public boolean resumable;
  public DownloadInfo2 nativeInfo;


  /**
   * Delegates to copy, so clone and copy return the same kind of result.
   */
  @Override
  public Object clone() {
    return copy();
  }

  /**
   * Keeps a copy of the given record rather than the record itself, and derives status from that
   * record's status through DownloadInfoFactory.
   */
  public void bindDownloadInfo2(DownloadInfo2 downloadInfo) {
    nativeInfo = downloadInfo.copy();
    status = DownloadInfoFactory.toDownloadStatus(downloadInfo.status);
  }

  /**
   * Copies field by field. nativeInfo goes through its own copy, so it must be set before this is
   * called, while viewLogPackage is shared by reference.
   */
  public DownloadInfo copy() {
    DownloadInfo info = new DownloadInfo();
    info.id = id;
    info.appPackageName = appPackageName;
    info.status = status;
    info.contentType = contentType;
    info.title = title;
    info.icon = icon;
    info.hidden = hidden;
    info.totalSize = totalSize;
    info.packageName = packageName;
    info.progress = progress;
    info.filePath = filePath;
    info.url = url;
    info.mimeType = mimeType;
    info.viewLogPackage = viewLogPackage;
    info.selected = selected;
    info.wifiOnly = wifiOnly;
    info.resumable = resumable;
    info.nativeInfo = nativeInfo.copy();
    return info;
  }

}
