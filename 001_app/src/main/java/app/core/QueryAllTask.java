/*
 * Reads every download record on the worker thread. It then posts a delivery task to the main
 * looper, so the caller's callback receives the list there rather than on the worker.
 */
package app.core;

import com.brarofen.ripple_framework.download.DownloadInfo;

import java.util.List;

class QueryAllTask implements Runnable {

    final DownloadDataManager manager;
    final DownloadDataManager.DownloadListCallback callback;

    QueryAllTask(DownloadDataManager manager, DownloadDataManager.DownloadListCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<DownloadInfo> result = manager.dbHelper.queryAllDownloadInfos();
        manager.mainHandler.post(new QueryAllDeliveryTask(this, result));
    }
}
