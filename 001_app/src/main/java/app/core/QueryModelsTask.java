/*
 * Reads all Model entries through the download helper on the worker thread. It then posts a
 * delivery task to the main looper, so the callback receives the list on the main thread.
 */
package app.core;

import com.brarofen.ripple_framework.model.Model;

import java.util.List;

class QueryModelsTask implements Runnable {

    final DownloadDataManager manager;
    final DownloadDataManager.ModelListCallback callback;

    QueryModelsTask(DownloadDataManager manager, DownloadDataManager.ModelListCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<Model> result = manager.dbHelper.queryAllModels();
        manager.mainHandler.post(new QueryModelsDeliveryTask(this, result));
    }
}
