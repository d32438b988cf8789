/*
 * Runnable that reports a SceneSaveTask's outcome to that task's write callback when it runs.
 */
package app.core;

class SaveResultPoster implements Runnable {

    final SceneSaveTask task;
    final boolean success;

    SaveResultPoster(SceneSaveTask task, boolean success) {
        this.task = task;
        this.success = success;
    }

    @Override
    public void run() {
        task.callback.onSaved(success);
    }

}
