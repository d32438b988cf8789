/*
 * Runnable that passes its stored count and flag to the owner's current callback, then asks the
 * owner to clear that callback, reading it before clearing.
 */
package app.core;

class FlushTask implements Runnable {
    final AccessAdditionEngine owner;
    final int count;
    final boolean flag;

    FlushTask(AccessAdditionEngine owner, int count, boolean flag) {
        this.owner = owner;
        this.count = count;
        this.flag = flag;
    }

    @Override
    public void run() {
        owner.callback.onToggle(count, flag);
        owner.clearCallback();
    }
}
