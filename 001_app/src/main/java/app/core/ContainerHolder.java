/*
 * Holds a name, a volatile cached string and a MessageHandler. forwardMessage reads the handler
 * through a getter synchronized on this object, then calls handleMessage after that lock is
 * released.
 */
package app.core;

public class ContainerHolder {
    private String name;
    private volatile String cachedValue;
    private MessageHandler handler;
    
    private synchronized MessageHandler getHandler() {
        return this.handler;
    }
    
    public String getName() {
        return this.name;
    }
    
    void forwardMessage(String p_message) {
        MessageHandler _handler = this.getHandler();
        _handler.handleMessage(p_message);
    }
    
    String getCachedValue() {
        return this.cachedValue;
    }
}
