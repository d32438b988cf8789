/*
 * Runs on the selector thread, doing select rounds until the thread is interrupted, then running
 * tasks that are still queued and closing the selector.
 */
package app.core;

import java.io.IOException;

class SelectorLoop implements Runnable {

    final SelectorManager manager;

    SelectorLoop(SelectorManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        while (!manager.thread.isInterrupted()) {
            manager.selectOnce();
        }
        // Draining after the loop runs tasks that were enqueued around the time of interruption.
        manager.runPendingTasks();
        try {
            manager.selector.close();
        } catch (IOException ignore) {
            ignore.printStackTrace();
        }
    }
}
