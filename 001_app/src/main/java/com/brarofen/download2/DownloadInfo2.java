package com.brarofen.download2;

/**
 * The engine side of one download: what was asked for, its state and its byte counts.
 */
public class DownloadInfo2 {

  public enum State {
    PENDING,
    RUNNING,
    CANCELED,
    SUCCEED,
    FAILED
  }

  public DownloadRequestParam requestParam;
  public State status = State.PENDING;
  public long totalBytes;
  public long downloadedBytes;
  /** Percent of totalBytes downloaded, 0 to 100. */
  public int percent;
  /** Bytes per second of the running transfer. */
  public long speed;
  public String failReason;
  /** The engine's word for where the transfer stands beside status, or null. */
  public String state;

  public DownloadInfo2(DownloadRequestParam requestParam) {
    this.requestParam = requestParam;
  }

  /**
   * A copy with its own request param, so changing one leaves the other as it was.
   */
  public DownloadInfo2 copy() {
    DownloadInfo2 info = new DownloadInfo2(requestParam == null ? null : requestParam.copy());
    info.status = status;
    info.totalBytes = totalBytes;
    info.downloadedBytes = downloadedBytes;
    info.percent = percent;
    info.speed = speed;
    info.failReason = failReason;
    info.state = state;
    return info;
  }
}
