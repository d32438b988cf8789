/*
 * Reads the download records for one state value on the worker thread. It posts the result to the
 * main looper, where a delivery task passes it to the callback.
 */
package app.core;

import com.brarofen.ripple_framework.download.DownloadInfo;

import java.util.List;

class QueryByStateTask implements Runnable {

    final DownloadDataManager manager;
    /**
     * Passed unchanged to the helper's query.
     */
    final int state;
    final DownloadDataManager.DownloadListCallback callback;

    QueryByStateTask(DownloadDataManager manager, int state, DownloadDataManager.DownloadListCallback callback) {
        this.manager = manager;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<DownloadInfo> result = manager.dbHelper.queryDownloadInfos(state);
        manager.mainHandler.post(new QueryByStateDeliveryTask(this, result));
    }
}
