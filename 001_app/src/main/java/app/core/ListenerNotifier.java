/*
 * Runnable that calls onServiceConnected on every listener held by its engine.
 */
package app.core;

class ListenerNotifier implements Runnable {

    final AccessAdditionEngine owner;

    ListenerNotifier(AccessAdditionEngine owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (AccessAdditionApplier.EngineListener listener : owner.listeners)
            listener.onServiceConnected();
    }
}
