/*
 * Deletes one download record by its id on the worker thread and reports to the callback on the
 * main thread whether the helper's result was positive. On success it posts a deletion event that
 * wraps the record in a one-element list.
 */
package app.core;

import com.brarofen.ripple_framework.download.DownloadInfo;
import com.brarofen.ripple_framework.event.DownloadDBEvent;

import java.util.Collections;

class DeleteTask implements Runnable {

    final DownloadDataManager manager;
    final DownloadInfo info;
    final DownloadDataManager.BooleanCallback callback;

    DeleteTask(DownloadDataManager manager, DownloadInfo info, DownloadDataManager.BooleanCallback callback) {
        this.manager = manager;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void run() {
        long id = manager.dbHelper.deleteDownloadInfo(info.id);
        // A result of 0 counts as failure here.
        manager.notifyResult(id > 0, callback);

        if (id > 0)
            manager.eventBus.post(new DownloadDBEvent(DownloadDBEvent.Type.DOWNLOAD_DB_DATA_DELETED,
                    Collections.singletonList(info)));
    }
}
