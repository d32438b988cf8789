/*
 * Runs one second after a wrong pattern to re-enable the lock view and erase the rejected pattern.
 */
package app.core;

class PatternRetryRunnable implements Runnable {

    final PatternListener listener;

    PatternRetryRunnable(PatternListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.guard.patternLock.setEnabled(true);
        listener.guard.patternLock.clearPattern();
    }
}
