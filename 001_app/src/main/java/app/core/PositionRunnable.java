/*
 * Delivers a saved position to the owner engine's callback, then calls clearCallback on the owner.
 */
package app.core;

class PositionRunnable implements Runnable {
    final AccessAdditionEngine owner;
    final int position;

    PositionRunnable(AccessAdditionEngine owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.callback.onProgress(position);
        owner.clearCallback();
    }
}
