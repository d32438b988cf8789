package app.core;

class LoadTask implements Runnable {

    final PrefStore store;
    final PrefStore.ResultCallback callback;

    LoadTask(PrefStore store, PrefStore.ResultCallback callback) {
        this.store = store;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object value = store.load();
        store.handler.post(new DeliverTask(this, value));
    }

}
