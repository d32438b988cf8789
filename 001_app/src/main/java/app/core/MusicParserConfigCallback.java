/*
 * Replaces the keyguard service's set of enabled package names with the package names of the music
 * parser items delivered by online config.
 */
package app.core;

import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.context.config.item.MusicParserItem;
import com.brarofen.roshan.keyguard.runtime.KeyguardService;

import java.util.List;

public class MusicParserConfigCallback implements OnlineConfig.ItemsCallback<MusicParserItem> {
    final KeyguardService service;

    public MusicParserConfigCallback(KeyguardService service) {
        this.service = service;
    }

    @Override
    public void onItems(List<MusicParserItem> values) {
        // Null keeps the previous set; clearing first makes this a full replacement, so an empty
        // list leaves no package enabled.
        if (values != null) {
            KeyguardService.getEnabledPackages(service).clear();
            for (MusicParserItem item : values) {
                KeyguardService.getEnabledPackages(service).add(item.packageName);
            }
        }
    }
}
