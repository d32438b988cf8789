/*
 * Contract for resolving a music page URL into its source URL: resolveSource returns the status,
 * source URL, page URL and title, and cancel takes the same page URL.
 */
package com.brarofen.p4.webdownload.download.bridge;

public interface IMusicWebDownloadManager {
  
  public class MusicDownloadResult {
    public StatusCode status;
    public String sourceUrl;
    public String pageUrl;
    public String title;
  }
  
  public static enum StatusCode {
    PAGE_LOAD_TIMEOUT,
    SRC_FOUND_TIMEOUT,
    SRC_NOT_FOUND,
    OK,
    PAGE_DOWNLOAD_ERROR,
    CANCELLED
  }
  
  public MusicDownloadResult resolveSource(final String pageUrl);

  public boolean cancel(final String pageUrl);

}
