package app.core;

import com.brarofen.api.proto.AccessAddition;

/**
 * Runs an AccessAddition in another app's screens through this app's accessibility service.
 */
public interface AccessAdditionApplier {

    /**
     * Told each time the accessibility service connects to the engine.
     */
    interface EngineListener {
        void onServiceConnected();
    }

    void addListener(EngineListener listener);

    void removeListener(EngineListener listener);

    /**
     * Runs the addition's steps in packageName's screens and reports to callback: onStart when
     * taken, onMessage with the overall hint, onError(step, hint) as each step begins, then one
     * of onFinish, onToggle(step, timedOut) or onProgress(step) for a cancel.
     */
    void apply(String packageName, AccessAddition addition, Callback callback);
}
