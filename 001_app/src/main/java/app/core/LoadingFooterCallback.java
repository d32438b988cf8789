/*
 * Starts the loading footer's LoadingView on bind and stops it on unbind, so the spinner runs only
 * while the row is bound.
 */
package app.core;

import com.brarofen.ripple_framework.view.LoadingView;

class LoadingFooterCallback
        extends ViewBinder {
    final LoadingFooterFactory footer;

    LoadingFooterCallback(LoadingFooterFactory factory) {
        footer = factory;
    }

    @Override
    protected void onBind(Object obj) {
        ((LoadingView) getView()).startLoading();
    }

    @Override
    public void onUnbind() {
        ((LoadingView) getView()).stopLoading();
    }
}
