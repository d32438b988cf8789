/*
 * Base for modules a host owns. start and stop run onStart and onStop only when the started flag
 * actually changes, so repeated calls are ignored, and dispatch forwards events to the sink given
 * at construction.
 */
package app.core;

public abstract class ServiceModule {
    protected final AppHost host;
    private final ValueCallback<IntObjectPair> eventSink;
    private boolean started;

    public ServiceModule(AppHost host, ValueCallback<IntObjectPair> eventSink) {
        this.host = host;
        this.eventSink = eventSink;
    }

    /**
     * Package-private, so only code in this package, such as ModuleHost, can drive the lifecycle.
     */
    final void start() {
        if (!started) {
            started = true;
            onStart();
        }
    }

    final void stop() {
        if (started) {
            started = false;
            onStop();
        }
    }

    protected final void dispatch(IntObjectPair event) {
        eventSink.onValue(event);
    }

    public abstract void onStart();

    public abstract void onStop();
}
