/*
 * Declares a download manager contract whose getResult reports the page URL, the found source URL
 * and a StatusCode for success, timeouts, missing source, page error or cancellation.
 */
package com.brarofen.download.webdownload;

public interface IWebDownloadManager {

    public static enum StatusCode {
        PAGE_LOAD_TIMEOUT,
        SRC_FOUND_TIMEOUT,
        SRC_NOT_FOUND,
        OK,
        PAGE_DOWNLOAD_ERROR,
        CANCELLED
    }

    public static final class DownloadResult {
        public String url;
        public String srcUrl;
        public StatusCode status;
    }

    public DownloadResult getResult();
}
