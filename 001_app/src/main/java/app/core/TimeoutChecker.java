/*
 * Runnable that checks a transaction for timeout and schedules the task again, stopping once the
 * transaction no longer has a connection.
 */
package app.core;

import com.brarofen.net.HttpTransaction;

public class TimeoutChecker implements Runnable {

    final HttpTransaction.TimeoutTask callback;

    public TimeoutChecker(HttpTransaction.TimeoutTask callback) {
        this.callback = callback;
    }

    // Re-checks every five seconds while the transaction still has a connection.
    @Override
    public void run() {
        if (HttpTransaction.getConnection(callback.transaction) == null) {
            // Clearing the handler ends the cycle, because nothing is posted again.
            HttpTransaction.TimeoutTask.setHandler(callback, null);
        } else {
            HttpTransaction.checkTimeout(callback.transaction);
            // Reposts the callback task rather than this checker, on the handler stored in that
            // task.
            HttpTransaction.TimeoutTask.getHandler(callback).postDelayed(callback, 5000L);
        }
    }
}
