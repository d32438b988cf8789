package com.brarofen.download.webdownload;

/**
 * Provide web data music download service
 * Besides the common module-level status, there are 2 stages to monitor:
 *   first, whether the underlying page has been loaded
 *   second, whether the data source info has been successfully extracted
 * status code to indicate which stage and what error happened.
 */
 
public interface IMusicWebDownloadManager {
    enum StatusCode {
        PAGE_LOAD_TIMEOUT,
        SRC_FOUND_TIMEOUT,
        SRC_NOT_FOUND,
        OK,
        PAGE_DOWNLOAD_ERROR,
        CANCELLED
    }
    final class MusicDownloadResult {
        public String pageUrl;
        public String sourceUrl;
        public String title;
        public StatusCode status;
    }
    
    MusicDownloadResult download();
}
