/*
 * Immutable event that pairs a framework DownloadInfo with whether its progress or its state
 * changed; DownloadManager posts it through EventCenter.
 */
package com.brarofen.roshan.common.event.download;

import com.brarofen.ripple_framework.download.DownloadInfo;

public class DownloadEvent {
  public final Type type;
  public final DownloadInfo info;

  public DownloadEvent(Type type, DownloadInfo info) {
    this.type = type;
    this.info = info;
  }

  public enum Type {
    DOWNLOAD_PROGRESS_CHANGE,
    DOWNLOAD_STATE_CHANGE,
  }
}
