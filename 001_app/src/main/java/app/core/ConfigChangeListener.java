/*
 * Reloads music data when an online config path changes. A change to the parser rules reloads them
 * on SDK 18 and up. A change to the remote-control app list reloads it on SDK 19 and up. Other
 * paths are ignored.
 */
package app.core;

import android.os.Build;
import android.text.TextUtils;

import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.OnlineConfig;

class ConfigChangeListener implements OnlineConfig.InputListener {
    final MusicRemoteController owner;

    ConfigChangeListener(MusicRemoteController owner) {
        this.owner = owner;
    }

    @Override
    public void onInput(String path) {
        if (TextUtils.equals(path, Entry.MusicParser.MUSIC_PLAYER_PARSERS.getConfigName())) {
            // These SDK checks match the ones in the controller's onStart, so a reload never runs
            // on a version where the first load was skipped.
            if (Build.VERSION.SDK_INT >= 18) {
                owner.loadMusicParsers();
            }
        } else if (TextUtils.equals(path, Entry.App.MUSIC_REMOTE_CONTROL_APPS.getConfigName())) {
            if (Build.VERSION.SDK_INT >= 19) {
                owner.loadRemoteControlApps();
            }
        }
    }
}
