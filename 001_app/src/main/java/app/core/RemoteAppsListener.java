/*
 * Receives the remote-control app list from online config and replaces the controller's package
 * set with the listed package names.
 */
package app.core;

import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.context.config.item.AppItem;

import java.util.List;

class RemoteAppsListener implements OnlineConfig.ItemsCallback<AppItem> {
    final MusicRemoteController owner;

    RemoteAppsListener(MusicRemoteController owner) {
        this.owner = owner;
    }

    @Override
    public void onItems(List<AppItem> items) {
        // A null list leaves the set unchanged; an empty list clears it.
        if (items != null) {
            owner.remoteControlApps.clear();
            for (AppItem item: items) {
                owner.remoteControlApps.add(item.packageName);
            }
        }
    }
}
