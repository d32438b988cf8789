package app.core;

class DeliverTask implements Runnable {

    final LoadTask loader;
    final Object value;

    DeliverTask(LoadTask loader, Object value) {
        this.loader = loader;
        this.value = value;
    }

    @Override
    public void run() {
        loader.callback.onResult(value);
    }

}
