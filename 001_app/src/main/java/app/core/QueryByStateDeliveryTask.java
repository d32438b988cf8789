/*
 * Runs on the main thread and passes the records matching its QueryByStateTask's state to that
 * task's callback.
 */
package app.core;

import java.util.List;

class QueryByStateDeliveryTask implements Runnable {

    final QueryByStateTask task;
    final List downloads;

    QueryByStateDeliveryTask(QueryByStateTask task, List downloads) {
        this.task = task;
        this.downloads = downloads;
    }

    @Override
    public void run() {
        task.callback.onResult(downloads);
    }
}
