/*
 * ErrorCallback that ignores the reported throwable and calls handleFailure on the ContainerLoader
 * given at construction.
 */
package app.core;

class ContainerErrorHandler implements ErrorCallback {
    final ContainerLoader container;
    
    ContainerErrorHandler(ContainerLoader p_container) {
        this.container = p_container;
    }
    
    @Override
    public void onError(Throwable p_error) {
        this.container.handleFailure();
    }
}
