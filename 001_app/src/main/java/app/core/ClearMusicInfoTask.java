/*
 * Runnable posted with a delay; when it runs, it clears the controller's current music info.
 */
package app.core;

class ClearMusicInfoTask implements Runnable {
    final MusicRemoteController owner;

    ClearMusicInfoTask(MusicRemoteController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.clearMusicInfo();
    }
}
