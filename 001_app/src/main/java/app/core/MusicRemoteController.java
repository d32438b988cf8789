/*
 * Collects now-playing music state and sends it out as MusicRemoteInfo events through dispatch.
 * Two sources reach it via onEventMainThread. Notifications from other apps are parsed by a
 * MusicParserRegistry loaded from online config. Update events carry playback state and metadata,
 * which are merged into fields and sent again by updateMusicInfo. onStart builds the media
 * PendingIntent actions, starts the config loads and adds listeners, and onStop removes them. Info
 * is cleared either at once or by a delayed ClearMusicInfoTask posted on a main-thread Handler.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.brarofen.roshan.R;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.ipc.MusicUpdateInfo;
import com.brarofen.roshan.ipc.SystemNotification;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 音乐遥控模块
 */
public class MusicRemoteController extends ServiceModule {

    private final static String TAG =  MusicRemoteController.class.getSimpleName();
    private ChangeListener eventBus;

    /**
     * Latest playback state from an update event; updateMusicInfo switches on it. The starting
     * value 1 takes the delayed-clear branch.
     */
    private int playbackState = 1;

    private Bitmap artwork;

    private Intent launchIntent;

    private PendingIntentAction stopAction;
    private PendingIntentAction backwardAction;
    private PendingIntentAction playAction;
    private PendingIntentAction pauseAction;
    private PendingIntentAction forwardAction;

    private String artist = null;
    private String title = null;

    private String defaultArtist = "";
    /**
     * onStart replaces defaultTitle with a resource string; info whose title and artist both equal
     * the defaults is cleared instead of sent.
     */
    private String defaultTitle = "";

    /**
     * Pending delayed clear, or null; it is kept so a newer update can cancel it.
     */
    private Runnable resetRunnable;

    /**
     * Static, so every PendingIntent created in the process gets its own request code.
     */
    private static int requestCodeCounter = 0;

    public MusicRemoteController(AppHost appComponents, ValueCallback<IntObjectPair> eventSink, ChangeListener changeListener) {
        super(appComponents, eventSink);
        this.eventBus = changeListener;
    }

    @Override
    public void onStart() {
        // Loaded first so that updateMusicInfo can compare against it.
        defaultTitle = host.getContext().getResources().getString(R.string.remote_artwork_default_title);
        if (Build.VERSION.SDK_INT >= 19) {
            // Actions and the remote-control app list exist only on SDK 19 and up; on lower
            // versions the action fields stay null.
            stopAction = new PendingIntentAction(createActionIntent(128));

            backwardAction = new PendingIntentAction(
                    null,
                    host.getContext().getResources().getDrawable(R.drawable.ic_lockscreen_music_backward),
                    createActionIntent(88));
            playAction = new PendingIntentAction(
                    null,
                    host.getContext().getResources().getDrawable(R.drawable.ic_lockscreen_music_play),
                    createActionIntent(85));
            pauseAction = new PendingIntentAction(
                    null,
                    host.getContext().getResources().getDrawable(R.drawable.ic_lockscreen_music_pause),
                    createActionIntent(85)
            );
            forwardAction = new PendingIntentAction(
                    null,
                    host.getContext().getResources().getDrawable(R.drawable.ic_lockscreen_music_forward),
                    createActionIntent(87));
            loadRemoteControlApps();
        }

        if (Build.VERSION.SDK_INT >= 18) {
            loadMusicParsers();
        }

        // The controller joins the event source before the config lists are loaded. Notifications
        // that arrive before musicParser is set are skipped.
        eventBus.onAdded(this);

        host.getOnlineConfig().addListener(configChangeListener);
    }

    private PendingIntent createActionIntent(int action) {
        Intent intent = new Intent("music_operation_action");
        intent.putExtra("music_operation_key", action);
        // PendingIntents are matched by action and request code, not by extras. The rising request
        // code keeps each action's extra from being overwritten through FLAG_UPDATE_CURRENT when
        // the next one uses the same action string. This is also what keeps play and pause, which
        // share code 85, apart.
        return PendingIntent.getBroadcast(host.getContext(), requestCodeCounter ++, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onStop() {
        eventBus.onRemoved(this);
        host.getOnlineConfig().removeListener(configChangeListener);
    }

    /**
     * Created at construction, so onStart adds and onStop removes the same instance.
     */
    private OnlineConfig.InputListener configChangeListener = new ConfigChangeListener(this);

    final void loadRemoteControlApps() {
        host.getOnlineConfig().fetchItems(Entry.App.MUSIC_REMOTE_CONTROL_APPS, new RemoteAppsListener(this));
    }

    final void loadMusicParsers() {
        // Parser rules load on the task executor; ParserLoadTask sets musicParser when it is done.
        host.getTaskExecutor().execute2(new ParserLoadTask(this));
    }

    /**
     * Null until ParserLoadTask succeeds; handleSystemNotification ignores notifications while it
     * is null.
     */
    MusicParserRegistry musicParser;

    /**
     * Bound to the main looper, so delayed clears run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Events with keys other than 3, 4 and 7 are ignored.
     */
    public void onEventMainThread(BusEvent entry) {
        switch (entry.key) {
            case 3:
                handleSystemNotification((SystemNotification) entry.value);
                break;
            case 4:
                handleMusicUpdate((MusicUpdateInfo) entry.value);
                break;
            case 7:
                clearMusicInfo();
                break;
        }
    }

    /**
     * Packages listed in online config; handleSystemNotification skips their notifications, and
     * their state comes through update events.
     */
    final Set<String> remoteControlApps = new HashSet<>();

    private void handleSystemNotification(SystemNotification systemNotification) {

        final String pkgName = systemNotification.packageName;
        Notification notification = systemNotification.notification;

        if (isRemoteControlApp(pkgName)) {
            return;
        }

        if (musicParser == null) {
            return;
        }

        // A null result means no parser matched, and nothing is sent.
        MusicRemoteInfo musicRemoteInfo = musicParser.parse(notification, pkgName);
        if (musicRemoteInfo != null) {
            dispatch(new IntObjectPair(3, musicRemoteInfo));
        }
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleMusicUpdate(MusicUpdateInfo updateInfo) {
        // Type 3 carries the playback state in count and a package name in title. Type 4 carries
        // the metadata. Type 1 clears when enabled and otherwise sends the info again. Other types
        // are ignored.
        switch (updateInfo.type) {
            case 3:
                playbackState = updateInfo.count;
                resolveLaunchIntent(updateInfo.title);
                updateMusicInfo();
                break;
            case 4:

                title = updateInfo.artist;
                artist = updateInfo.album;

                // The cover is rebuilt as a circular disk image; without a cover, the previous
                // artwork is dropped.
                if (updateInfo.cover != null) {
                    artwork = BitmapUtils.makeCircleDisk(updateInfo.cover);
                } else {
                    artwork = null;
                }
                updateMusicInfo();
                break;
            case 1:
                resolveLaunchIntent(updateInfo.title);
                if (updateInfo.enabled) {
                    clearMusicInfo();
                } else {
                    updateMusicInfo();
                }
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void updateMusicInfo() {
        // For example, state 3 with title and artist set cancels any pending clear and sends info
        // with the pause action. State 2 sends it with the play action. State 1 or 9 schedules a
        // clear one second later instead.
        switch (playbackState) {
            // in these states the shown info is cleared after a short delay
            case 1:
            case 9:
                // Cancelling first means repeated calls restart the one-second delay instead of
                // stacking clears.
                if (resetRunnable != null) {
                    handler.removeCallbacks(resetRunnable);
                }
                resetRunnable = new ClearMusicInfoTask(this);
                handler.postDelayed(resetRunnable, 1000);
                break;
            default:
                if (resetRunnable != null) {
                    handler.removeCallbacks(resetRunnable);
                }
                resetRunnable = null;
                // Nothing is sent until both title and artist are known, for example when only a
                // state update has arrived so far.
                if (! (title == null || artist == null)) {
                    if (defaultArtist.equals(artist) && defaultTitle.equals(title)) {
                        clearMusicInfo();
                    } else {
                        PendingIntentAction playPauseAction = (playbackState == 3 ||
                                playbackState == 8) ? this.pauseAction : this.playAction;
                        MusicRemoteInfo musicRemoteInfo = new MusicRemoteInfo("SOURCE_STANDARD_API", title,
                                artist, stopAction, backwardAction,
                                playPauseAction, forwardAction, artwork, playbackState);
                        dispatch(new IntObjectPair(3, musicRemoteInfo));
                    }
                }
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    final void clearMusicInfo() {
        title = null;
        artist = null;
        launchIntent = null;
        // Event 10 with no value tells listeners the music info is gone; launchIntent is reset
        // along with the metadata.
        dispatch(new IntObjectPair(10, null));
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean isRemoteControlApp(String pkgName) {
        // Below SDK 19 no package counts as a remote-control app, so every notification goes to
        // the parser.
        return Build.VERSION.SDK_INT >= 19 && remoteControlApps.contains(pkgName);
    }


    private void resolveLaunchIntent(String pkgName) {

        // Reset first, so a failed lookup never leaves the previous app's intent in place.
        launchIntent = null;

        if (pkgName != null) {

            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(pkgName);

            PackageManager packageManager = AppContext.getContext().getPackageManager();

            List<ResolveInfo> apps = null;
            // A query that throws is treated the same as no result.
            try {
                apps = packageManager.queryIntentActivities(intent, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (apps == null || apps.size() == 0) {
                return;
            }

            // only the first matching launcher activity is used

            ResolveInfo info = apps.get(0);

            // Built with an explicit component taken from the first match.
            launchIntent = new Intent();
            launchIntent.setPackage(pkgName);
            ComponentName name = new ComponentName(pkgName, info.activityInfo.name);
            launchIntent.setComponent(name);
        }
    }

}
