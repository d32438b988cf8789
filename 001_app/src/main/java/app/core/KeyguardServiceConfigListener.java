/*
 * Reloads the keyguard service's per-app configs or its music parsers when online config reports
 * that the matching config name has changed; any other name is ignored.
 */
package app.core;

import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.keyguard.runtime.KeyguardService;

public class KeyguardServiceConfigListener implements OnlineConfig.InputListener {
    final KeyguardService service;

    public KeyguardServiceConfigListener(KeyguardService service) {
        this.service = service;
    }

    @Override
    public void onInput(String uri) {
        // Each change notice reloads at most one of the two sets.
        if (uri.equals(Entry.AppConfig.APP_CONFIGS.getConfigName())) {
            KeyguardService.reloadAppConfigs(service);
        } else if (uri.equals(Entry.MusicParser.MUSIC_PLAYER_PARSERS.getConfigName())) {
            KeyguardService.reloadMusicParsers(service);
        }
    }
}
