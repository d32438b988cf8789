package app.core;

class DeliverValueTask implements Runnable {

    final AsyncGetTask target;
    final Object value;

    DeliverValueTask(AsyncGetTask target, Object value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        target.callback.onValue(value);
    }

}
