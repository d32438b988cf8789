/*
 * Clears the owner's musicDisabled flag that ClickDebounceListener set, run 2000 ms after its
 * click.
 */
package app.core;

class ClickDebounceResetRunnable implements Runnable {
    final ClickDebounceListener listener;

    ClickDebounceResetRunnable(ClickDebounceListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.musicDisabled = false;
    }
}
