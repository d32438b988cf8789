/*
 * Executor that runs each command immediately on the thread that calls execute, with no queue or
 * thread hop.
 */
package app.core;

import java.util.concurrent.Executor;

class DirectExecutor implements Executor {
    final ImageLoader loader;

    DirectExecutor(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
