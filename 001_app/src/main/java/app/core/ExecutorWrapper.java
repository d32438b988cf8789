/*
 * Thin delegate over an ExecutorPool. Submit, execute and remove pass straight through; the fetch
 * jobs use remove to take a canceled FutureTask out of the pool.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

class ExecutorWrapper {

    private ExecutorPool executor;

    public Future<Bitmap> submitCallable(Callable<Bitmap> callable) {
        return executor.submit(callable);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public boolean remove(Runnable task, boolean forceRemove) {
        return executor.remove(task, forceRemove);
    }
}
