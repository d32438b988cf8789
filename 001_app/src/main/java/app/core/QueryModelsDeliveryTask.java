/*
 * Runs on the main thread and gives the models read by its QueryModelsTask to that task's
 * ModelListCallback.
 */
package app.core;

import java.util.List;

class QueryModelsDeliveryTask implements Runnable {

    final QueryModelsTask task;
    final List models;

    QueryModelsDeliveryTask(QueryModelsTask task, List models) {
        this.task = task;
        this.models = models;
    }

    @Override
    public void run() {
        task.callback.onResult(models);
    }
}
