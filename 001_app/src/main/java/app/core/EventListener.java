/*
 * Callback pair that receives a StateEvent when something starts and when it finishes.
 */
package app.core;

public interface EventListener {
    void onStarted(StateEvent event);

    void onFinished(StateEvent event);
}
