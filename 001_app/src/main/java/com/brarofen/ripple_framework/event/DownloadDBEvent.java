package com.brarofen.ripple_framework.event;

import com.brarofen.ripple_framework.download.DownloadInfo;

import java.util.List;

/**
 * Posted on the bus after rows of the download database were inserted, updated or deleted;
 * downloadInfos are the records written.
 */
public class DownloadDBEvent {
    public enum Type {
        DOWNLOAD_DB_DATA_INSERTED,
        DOWNLOAD_DB_DATA_UPDATED,
        DOWNLOAD_DB_DATA_DELETED
    }

    public final Type type;
    public final List<DownloadInfo> downloadInfos;

    public DownloadDBEvent(Type type, List<DownloadInfo> downloadInfos) {
        this.type = type;
        this.downloadInfos = downloadInfos;
    }
}
