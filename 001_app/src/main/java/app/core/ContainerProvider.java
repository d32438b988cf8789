/*
 * Contract for a source of ContainerHolder objects. Its nested listener is called with the
 * provider and a container id string.
 */
package app.core;

public abstract interface ContainerProvider {
    public abstract void setContainerAvailableListener(ContainerAvailableListener p_listener);
    
    public abstract ContainerHolder getContainer();
    
    public static abstract interface ContainerAvailableListener {
        public abstract void onContainerAvailable(ContainerProvider p_provider, String p_containerId);
    }
}
