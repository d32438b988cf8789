package app.core;

class DeliverStringTask implements Runnable {

    final PrefStorage target;
    final String key;

    DeliverStringTask(PrefStorage target, String key) {
        this.target = target;
        this.key = key;
    }

    @Override
    public void run() {
        target.remove(key);
    }

}
