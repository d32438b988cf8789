/*
 * Save callback that hands the reported success flag to owner.history.restore and, unless that
 * returns null, applies the held list with forceReload and false.
 */
package app.core;

import java.util.List;

class ConfigCheckCallback implements app.core.SceneStorage.WriteCallback {
    final app.core.SceneDataStore owner;
    final List list;
    final boolean forceReload;

    ConfigCheckCallback(app.core.SceneDataStore owner, List list, boolean forceReload) {
        this.owner = owner;
        this.list = list;
        this.forceReload = forceReload;
    }

    @Override
    public void onSaved(boolean success) {
        if (owner.history.restore(success) == null) {
            return;
        }
        owner.applyUpdate(list, forceReload, false);
    }
}
