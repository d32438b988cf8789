/*
 * Turns media-session metadata and playback-state changes into music update events on the Lollipop
 * media control service's event bus; the remaining overrides only call through to the base class.
 * Both kinds of update use the same bus event code, and the number passed to
 * MusicUpdateInfo.Builder is what tells them apart.
 */
package app.core;

import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;

import com.brarofen.roshan.ipc.MusicUpdateInfo;
import com.brarofen.roshan.notification.MediaControlServiceLollipop;

import java.util.List;

public class MediaControllerCallback extends MediaController.Callback {
    final MediaControlServiceLollipop service;

    public MediaControllerCallback(MediaControlServiceLollipop service) {
        this.service = service;
    }

    @Override
    public void onAudioInfoChanged(MediaController.PlaybackInfo info) {
        super.onAudioInfoChanged(info);
    }

    @Override
    public void onExtrasChanged(Bundle extras) {
        super.onExtrasChanged(extras);
    }

    @Override
    public void onMetadataChanged(android.media.MediaMetadata metadata) {
        super.onMetadataChanged(metadata);
        // Null metadata posts nothing.
        if (metadata == null) {
            return;
        }

        // 读取标题和艺术家
        String title = metadata.getString(android.media.MediaMetadata.METADATA_KEY_TITLE);
        String artist = metadata.getString(android.media.MediaMetadata.METADATA_KEY_ARTIST);
        // 优先取出ART形式的海报
        Bitmap cover = metadata.getBitmap(android.media.MediaMetadata.METADATA_KEY_ART);
        if (cover == null) {
            // 若没有ART海报，则尝试使用专辑封面
            cover = metadata.getBitmap(android.media.MediaMetadata.METADATA_KEY_ALBUM_ART);
        }
        // The cover may still be null when neither art key is set; the update is posted anyway.
        service.eventBus.onValue(new BusEvent(4,
                new MusicUpdateInfo.Builder(4)
                        .setCover(cover)
                        .setArtist(title)
                        .setAlbum(artist)
                        .build()
        ));
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {
        super.onPlaybackStateChanged(state);
        // A null state posts nothing.
        if (state == null) {
            return;
        }
        // Only STATE_STOPPED sets the flag; paused, playing and buffering all give false.
        boolean isStopped = state.getState() == PlaybackState.STATE_STOPPED;
        // The raw PlaybackState constant travels in the count field and the service's own package
        // name in the title field, alongside the stopped flag.
        service.eventBus.onValue(new BusEvent(4,
                new MusicUpdateInfo.Builder(3)
                        .setTitle(service.getPackageName())
                        .setCount(state.getState())
                        .setEnabled(isStopped)
                        .build()
        ));
    }

    /**
     * Queue, session and event callbacks add no behaviour beyond the base class.
     */
    @Override
    public void onQueueChanged(List<MediaSession.QueueItem> queue) {
        super.onQueueChanged(queue);
    }

    @Override
    public void onQueueTitleChanged(CharSequence title) {
        super.onQueueTitleChanged(title);
    }

    @Override
    public void onSessionDestroyed() {
        super.onSessionDestroyed();
    }

    @Override
    public void onSessionEvent(String event, Bundle extras) {
        super.onSessionEvent(event, extras);
    }
}
