/*
 * Task run on the executor that reads music parser items from online config and, if there are any,
 * installs a new MusicParserRegistry on the controller.
 */
package app.core;

import com.brarofen.roshan.context.config.Entry;

import java.util.List;

class ParserLoadTask implements Runnable {
    final MusicRemoteController owner;

    ParserLoadTask(MusicRemoteController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List musicParserItems =
                owner.host.getOnlineConfig().getItems(Entry.MusicParser.MUSIC_PLAYER_PARSERS);
        // A null list keeps the current registry, which may still be null.
        if (musicParserItems != null) {
            owner.musicParser = new MusicParserRegistry(musicParserItems);
        }
    }
}
