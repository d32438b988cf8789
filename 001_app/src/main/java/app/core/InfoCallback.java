/*
 * Receives changes to a single download's info or to the whole list of infos.
 */
package app.core;

import com.brarofen.download2.DownloadInfo2;

import java.util.List;

public interface InfoCallback {
    void onInfoChanged(DownloadInfo2 info);
    void onInfosChanged(List<DownloadInfo2> infos);
}
