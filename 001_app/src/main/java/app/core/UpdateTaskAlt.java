/*
 * Updates one download record through the helper on the worker thread, following the same steps
 * and success rule as UpdateTask. A positive result is reported to the callback on the main thread
 * and triggers an update event for the record.
 */
package app.core;

import com.brarofen.ripple_framework.download.DownloadInfo;
import com.brarofen.ripple_framework.event.DownloadDBEvent;

import java.util.Collections;

class UpdateTaskAlt implements Runnable {

    final DownloadDataManager manager;
    final DownloadInfo info;
    final DownloadDataManager.BooleanCallback callback;

    UpdateTaskAlt(DownloadDataManager manager, DownloadInfo info, DownloadDataManager.BooleanCallback callback) {
        this.manager = manager;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void run() {
        long id = manager.dbHelper.updateDownloadInfo(info);
        manager.notifyResult(id > 0, callback);

        if (id > 0)
            manager.eventBus.post(new DownloadDBEvent(DownloadDBEvent.Type.DOWNLOAD_DB_DATA_UPDATED,
                    Collections.singletonList(info)));
    }
}
