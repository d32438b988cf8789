/*
 * Runs a periodic pass over manager.tasks: running tasks get onUpdate, tasks in a terminal state
 * are collected, and every task's info goes into a snapshot list. Collected tasks are finished
 * after the loop, then reported through infoCallback and an END event whose result follows their
 * state. The snapshot goes to onInfosChanged, and the pass reschedules itself while tasks remain.
 */
package app.core;

import com.brarofen.download2.DownloadInfo2;
import com.brarofen.logv3.model.packages.TaskEvent;

import java.util.LinkedList;
import java.util.List;

class TaskStatusUpdater implements Runnable {
    final DownloadManager2 manager;

    TaskStatusUpdater(DownloadManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        List<DownloadInfo2> infos = new LinkedList<>();
        List<DownloadTask> finishedTasks = new LinkedList<>();
        for (DownloadTask task : manager.tasks) {
            DownloadInfo2 info = task.getInfo();
            switch (info.status) {
                case RUNNING:
                    task.onUpdate();
                    break;
                case SUCCEED:
                case FAILED:
                case CANCELED:
                    finishedTasks.add(task);
                    break;
                default:
                    break;
            }
            infos.add(task.getInfo());
        }

        for (DownloadTask task : finishedTasks) {
            manager.finishTask(task);
            if (manager.infoCallback != null) {
                manager.infoCallback.onInfoChanged(task.getInfo());
            }
            // Only SUCCEED, FAILED and CANCELED tasks reach here, so the nested choice maps them
            // to SUCCESS, FAIL and CANCEL.
            manager.sendTaskEvent(TaskEvent.Status.END, task.getInfo().status == DownloadInfo2.State.SUCCEED ? TaskEvent.Result.SUCCESS
                    : task.getInfo().status == DownloadInfo2.State.FAILED ? TaskEvent.Result.FAIL : TaskEvent.Result.CANCEL, task);
        }

        if (!infos.isEmpty() && manager.infoCallback != null) {
            manager.infoCallback.onInfosChanged(infos);
        }

        if (!manager.tasks.isEmpty()) {
            manager.scheduleUpdate();
        }
    }
}
