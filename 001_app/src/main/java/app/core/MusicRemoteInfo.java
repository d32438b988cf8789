/*
 * Fixed value sent with event 3, describing what to show for the current music. It holds a source
 * tag, title, artist, four media actions, artwork and playback state, all set once in the
 * constructor. The controller fills playPauseAction with its pause or play action depending on the
 * state. Parsed notifications get their instances from MusicParserRegistry.
 */
package app.core;

import android.graphics.Bitmap;

public class MusicRemoteInfo {

    public final String source;
    public final String title;
    public final String artist;

    public final PendingIntentAction stopAction;
    public final PendingIntentAction previousAction;
    public final PendingIntentAction playPauseAction;
    public final PendingIntentAction nextAction;

    public final Bitmap artwork;

    public final int playbackState;

    public MusicRemoteInfo(String source, String title, String artist,
                           PendingIntentAction stopAction,
                           PendingIntentAction previousAction,
                           PendingIntentAction playPauseAction,
                           PendingIntentAction nextAction,
                           Bitmap artwork, int playbackState) {
        this.source = source;
        this.title = title;
        this.artist = artist;
        this.stopAction = stopAction;
        this.previousAction = previousAction;
        this.playPauseAction = playPauseAction;
        this.nextAction = nextAction;
        this.artwork = artwork;
        this.playbackState = playbackState;
    }

}
