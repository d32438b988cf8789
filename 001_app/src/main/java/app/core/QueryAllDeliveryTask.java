/*
 * Runs on the main thread and hands the list of all downloads read by its QueryAllTask to that
 * task's callback.
 */
package app.core;

import java.util.List;

class QueryAllDeliveryTask implements Runnable {

    final QueryAllTask task;
    final List downloads;

    QueryAllDeliveryTask(QueryAllTask task, List downloads) {
        this.task = task;
        this.downloads = downloads;
    }

    @Override
    public void run() {
        task.callback.onResult(downloads);
    }
}
