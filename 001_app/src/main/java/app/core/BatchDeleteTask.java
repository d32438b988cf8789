/*
 * Runs on the manager's worker thread to delete a group of download records in one helper call. It
 * reports success to the callback on the main thread, and when the helper returns a positive
 * result it posts a deletion event carrying the list it was given.
 */
package app.core;

import com.brarofen.ripple_framework.download.DownloadInfo;
import com.brarofen.ripple_framework.event.DownloadDBEvent;

import java.util.ArrayList;
import java.util.List;

class BatchDeleteTask implements Runnable {

    final DownloadDataManager manager;
    final List infos;
    final DownloadDataManager.BooleanCallback callback;

    BatchDeleteTask(DownloadDataManager manager, List infos, DownloadDataManager.BooleanCallback callback) {
        this.manager = manager;
        this.infos = infos;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<String> ids = new ArrayList<String>();
        // The list is a raw type cast here, so every element must be a DownloadInfo or this loop
        // throws.
        for (DownloadInfo info : (List<DownloadInfo>) infos) {
            ids.add(info.id);
        }
        long id = manager.dbHelper.deleteDownloadInfos(ids);
        manager.notifyResult(id > 0, callback);

        if (id > 0)
            manager.eventBus.post(new DownloadDBEvent(DownloadDBEvent.Type.DOWNLOAD_DB_DATA_DELETED, infos));
    }
}
