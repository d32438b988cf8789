package app.core;

class SaveTask implements Runnable {

    final PrefStore store;
    final Object value;

    SaveTask(PrefStore store, Object value) {
        this.store = store;
        this.value = value;
    }

    @Override
    public void run() {
        store.save(value);
    }

}
