/*
 * Contract for resolving a video page URL into a source URL, with an option to ignore a cache;
 * cancel takes the same page URL.
 */
package com.brarofen.p4.webdownload.download.bridge;

public interface IVideoWebDownloadManager {
  
  public class VideoDownloadResult {
    public StatusCode status;
    public String sourceUrl;
  }
  
  public static enum StatusCode {
    PAGE_LOAD_TIMEOUT,
    SRC_FOUND_TIMEOUT,
    SRC_NOT_FOUND,
    OK,
    PAGE_DOWNLOAD_ERROR,
    CANCELLED
  }

  public VideoDownloadResult resolveSource(final String pageUrl, final boolean ignoreCache);

  public boolean cancel(final String pageUrl);

}
