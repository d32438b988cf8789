/*
 * Owns one NIO selector and the thread that services it, created lazily as a single shared
 * instance. Other threads hand work to the selector thread with enqueue, which queues a task and
 * wakes the blocked select. Each round first runs queued tasks, then selects and dispatches ready
 * keys to the SocketConnection attached to each key. The task queue is guarded by the instance
 * lock, but the tasks themselves run outside it.
 */
package app.core;

import com.brarofen.net.HttpException;

import java.io.IOException;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.spi.SelectorProvider;
import java.util.LinkedList;
import java.util.Set;

public class SelectorManager {

    private static SelectorManager instance;
    Selector selector;
    private LinkedList<Runnable> pendingTasks;
    Thread thread;

    public static SelectorManager getInstance() {
        if (instance == null) {
            instance = new SelectorManager();
        }
        return instance;
    }

    private SelectorManager() {
        try {
            selector = SelectorProvider.provider().openSelector();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
        pendingTasks = new LinkedList<Runnable>();
        thread = new Thread(new SelectorLoop(this));
        // MAX_PRIORITY is 10, so the selector thread runs at priority 5.
        thread.setPriority(Thread.MAX_PRIORITY - 5);
        thread.start();
    }

    public void enqueue(Runnable task) {
        synchronized (this) {
            pendingTasks.add(task);
        }
        // wakeup makes a blocked select return, so the new task runs in the next round instead of
        // waiting for I/O.
        selector.wakeup();
    }

    public Selector getSelector() {
        return selector;
    }

    final void selectOnce() {
        runPendingTasks();
        try {
            selector.select();
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage());
        }
        Set<SelectionKey> keys = selector.selectedKeys();
        for (SelectionKey key : keys) {
            // Registered keys are expected to carry a SocketConnection attachment, or this cast
            // fails.
            SocketConnection conn = (SocketConnection) key.attachment();
            try {
                // Only one readiness kind is handled per key per round, with reading first, so a
                // key that is both readable and writable is written on a later round.
                if (key.isReadable()) {
                    conn.readAvailable();
                } else if (key.isWritable()) {
                    conn.flushWriteBuffer();
                } else if (key.isConnectable()) {
                    conn.finishConnecting();
                } else {
                    throw new RuntimeException("Unknown key state.");
                }
            } catch (CancelledKeyException e) {
                // A key cancelled during dispatch becomes a socket I/O failure reported to that
                // connection.
                conn.callback.onFailure(new HttpException(HttpException.Type.SOCKET_IO_ERROR, e));
            }
        }
        // The selector never removes keys from the selected set itself, so without clearing, the
        // same keys would be dispatched again.
        keys.clear();
    }

    final void runPendingTasks() {
        while (true) {
            Runnable task;
            synchronized (this) {
                if (pendingTasks.isEmpty()) {
                    return;
                }
                // Each task is taken under the lock but run after it is released, so other threads
                // can enqueue while it runs, and tasks added meanwhile run in the same drain.
                task = pendingTasks.poll();
            }
            task.run();
        }
    }
}
