/*
 * Carries an outcome that notifyResult posts to the main thread and hands it to the callback
 * there; a null callback would throw on the main thread.
 */
package app.core;

class BooleanDeliveryTask implements Runnable {

    final DownloadDataManager manager;
    final DownloadDataManager.BooleanCallback callback;
    final boolean success;

    BooleanDeliveryTask(DownloadDataManager manager, DownloadDataManager.BooleanCallback callback, boolean success) {
        this.manager = manager;
        this.callback = callback;
        this.success = success;
    }

    @Override
    public void run() {
        callback.onResult(success);
    }

}
