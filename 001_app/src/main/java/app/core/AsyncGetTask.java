/*
 * Reads one key from the storage on the thread that runs this task, then posts a DeliverValueTask
 * holding this task and the value to the storage's main-thread handler.
 */
package app.core;

class AsyncGetTask implements Runnable {
    final PrefStorage.ValueCallback callback;
    final String key;
    final PrefStorage storage;

    AsyncGetTask(PrefStorage storage, String key, PrefStorage.ValueCallback callback) {
        this.storage = storage;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object value = this.storage.get(this.key);
        this.storage.handler.post(new DeliverValueTask(this, value));
    }
}
