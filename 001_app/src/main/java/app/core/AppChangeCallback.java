/*
 * Hands the map of apps given at construction to each LocalAppChangedListener that the AppManager
 * dispatches to, by calling onAppsChanged with it.
 */
package app.core;

import com.brarofen.appmanager.AppManager;
import com.brarofen.appmanager.LocalAppChangedListener;

import java.util.Map;

class AppChangeCallback implements AppManager.ListenerDispatcher {

    final AppLoadRunnable owner;
    final Map apps;

    AppChangeCallback(final AppLoadRunnable owner, final Map apps) {
        this.owner = owner;
        this.apps = apps;
    }

    @Override
    public void dispatch(LocalAppChangedListener listener) {
        listener.onAppsChanged(apps);
    }
}
