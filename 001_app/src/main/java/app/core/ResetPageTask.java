/*
 * Queued by clearCurrentPage; it clears only the owner's currentPage, running on the logger's
 * handler thread.
 */
package app.core;

class ResetPageTask implements Runnable {
    final EventLogger3 owner;

    ResetPageTask(EventLogger3 eventLogger2) {
        owner = eventLogger2;
    }

    @Override
    public void run() {
        owner.currentPage = null;
    }
}
