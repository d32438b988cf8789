/*
 * Inserts one download record on the worker thread and reports success to the callback on the main
 * thread. On success it posts an insertion event holding the record in a one-element list.
 */
package app.core;

import com.brarofen.ripple_framework.download.DownloadInfo;
import com.brarofen.ripple_framework.event.DownloadDBEvent;

import java.util.Collections;

class InsertTask implements Runnable {

    final DownloadDataManager manager;
    final DownloadInfo info;
    final DownloadDataManager.BooleanCallback callback;

    InsertTask(DownloadDataManager manager, DownloadInfo info, DownloadDataManager.BooleanCallback callback) {
        this.manager = manager;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void run() {
        long id = manager.dbHelper.insertDownloadInfo(info);
        // Delete and update need a positive result, but here any returned id other than -1,
        // including 0, counts as success.
        manager.notifyResult(id != -1, callback);
        if (id != -1)
            manager.eventBus.post(new DownloadDBEvent(DownloadDBEvent.Type.DOWNLOAD_DB_DATA_INSERTED,
                    Collections.singletonList(info)));
    }
}
