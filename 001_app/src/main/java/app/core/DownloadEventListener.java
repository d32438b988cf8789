/*
 * Routes transaction callbacks from HttpClient2 to the DownloadTask in manager.tasks whose request
 * id matches. The start and complete callbacks forward to every matching task. The error and
 * cancel callbacks stop at the first match. Once that task's info reports finished, they send an
 * END task event, notify manager.infoCallback and hand the task to manager.finishTask.
 */
package app.core;

import com.brarofen.logv3.model.packages.TaskEvent;

class DownloadEventListener implements HttpClient2.TransactionListener {
    final DownloadManager2 manager;

    DownloadEventListener(DownloadManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onStart(long requestId) {
        // The loop does not stop at the first match, so every task sharing this request id is
        // notified.
        for (DownloadTask task : manager.tasks) {
            if (requestId == task.getRequestId()) {
                task.onStart();
            }
        }
    }

    @Override
    public void onComplete(long requestId) {
        for (DownloadTask task : manager.tasks) {
            if (requestId == task.getRequestId()) {
                task.onResume();
            }
        }
    }

    @Override
    public void onError(long requestId) {
        DebugLog.debug(DownloadManager2.TAG,
                "request completed requestid = %d", requestId);
        for (DownloadTask task: manager.tasks) {
            if (task.getRequestId() == requestId) {
                task.onComplete();
                if (task.getInfo().isFinished()) {
                    manager.sendTaskEvent(TaskEvent.Status.END, TaskEvent.Result.SUCCESS, task);
                    if (manager.infoCallback != null) {
                        manager.infoCallback.onInfoChanged(task.getInfo());
                    }
                    manager.finishTask(task);
                }
                // Returns after the first matching task even when it is not finished yet, so later
                // tasks with the same id are never visited.
                return;
            }
        }
    }

    @Override
    public void onCancel(long requestId) {
        DebugLog.debug(DownloadManager2.TAG,
                "request exception requestid = %d", requestId);
        for (DownloadTask task: manager.tasks) {
            if (task.getRequestId() == requestId) {
                task.onError();
                if (task.getInfo().isFinished()) {
                    manager.sendTaskEvent(TaskEvent.Status.END, TaskEvent.Result.FAIL, task);
                    // infoCallback is optional; when it is null only this notification is skipped,
                    // and the task is still finished.
                    if (manager.infoCallback != null) {
                        manager.infoCallback.onInfoChanged(task.getInfo());
                    }
                    manager.finishTask(task);
                }
                return;
            }
        }
    }
}
