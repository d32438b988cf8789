package app.core;

import android.content.Context;

import com.brarofen.ripple_framework.download.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The store that kept downloads before the download database. This app never kept downloads
 * anywhere else, so there is nothing to load and nothing to clear.
 */
class LegacyDownloadStore {

  static List<DownloadInfo> loadDownloadInfos(Context context) {
    return new ArrayList<DownloadInfo>();
  }

  static void clearDownloadInfos(Context context) {
  }
}
