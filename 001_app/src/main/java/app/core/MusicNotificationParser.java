package app.core;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.brarofen.roshan.context.config.item.MusicParserItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads a music app's notification by walking the private action list of its RemoteViews through
 * reflection. Each index in item points at one entry of that list, so the config has to match the
 * notification layout of the app version it was chosen for.
 */
public class MusicNotificationParser {


    private MusicParserItem item;

    public MusicNotificationParser(MusicParserItem item) {
        this.item = item;
    }

    /**
     * Never returns null: any failure yields an action with a null intent.
     */
    private CardAction parseDeleteAction(Notification notification) {
        try {
            RemoteViews remoteViews = getRemoteViews(notification);
            ArrayList actions = (ArrayList) Reflect.getFieldValue(remoteViews, "mActions");
            if (actions != null) {
                Object SetOnClickPendingIntent = actions.get(item.deleteIndex);
                if ("SetOnClickPendingIntent".equals(SetOnClickPendingIntent.getClass().getSimpleName())) {
                    PendingIntent pendingIntent = (PendingIntent) Reflect.getFieldValue(SetOnClickPendingIntent, "pendingIntent");
                    return new PendingIntentAction(pendingIntent);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            // This also catches IndexOutOfBoundsException when a configured index is past the end
            // of the action list.
            e.printStackTrace();
        }
        return new PendingIntentAction(null);
    }

    /**
     * Unlike the delete action, this returns null on any failure, so callers must accept a missing
     * previous action.
     */
    private CardAction parsePreviousAction(Notification notification) {

        try {
            RemoteViews remoteViews = getRemoteViews(notification);
            ArrayList actions = (ArrayList) Reflect.getFieldValue(remoteViews, "mActions");
            if (actions != null) {
                Object SetOnClickPendingIntent = actions.get(item.preIndex);
                if ("SetOnClickPendingIntent".equals(SetOnClickPendingIntent.getClass().getSimpleName())) {
                    PendingIntent pendingIntent = (PendingIntent) Reflect.getFieldValue(SetOnClickPendingIntent, "pendingIntent");
                    Integer viewId = (Integer) Reflect.getFieldValue(SetOnClickPendingIntent, "viewId");
                    Integer layoutId = (Integer) Reflect.getFieldValue(remoteViews, "mLayoutId");
                    // The layout and view ids belong to the music app's resources, so the layout
                    // must be inflated with that app's package context. The inflated view is only
                    // read for its default icon and is never shown.
                    Context musicContext = AppContext.getContext().getApplicationContext().createPackageContext(item.packageName, Context.CONTEXT_IGNORE_SECURITY);
                    View view = View.inflate(musicContext, layoutId, null);

                    ImageView imgView = (ImageView) view.findViewById(viewId);
                    Drawable actionIcon = imgView.getDrawable();
                    Drawable bitmapDrawable = BitmapUtils.toBitmapDrawable(actionIcon);
                    return new PendingIntentAction(null, bitmapDrawable, pendingIntent);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns [play/pause, next] in that order, or null on any failure. parse needs both entries.
     */
    private List<CardAction> parsePlaybackActions(Notification notification) {
        Context context = AppContext.getContext().getApplicationContext();
        List<CardAction> actions = null;
        try {
            RemoteViews remoteViews = getRemoteViews(notification);
            ArrayList actionsObject = (ArrayList) Reflect.getFieldValue(remoteViews, "mActions");

            if (actionsObject != null) {
                // "start" holds play/pause and "stop" holds next, as the config indices name them.
                Object startSetOnClickPendingIntent = actionsObject.get(item.playPauseIndex);
                Object stopSetOnClickPendingIntent = actionsObject.get(item.nextIndex);
                if ("SetOnClickPendingIntent".equals(startSetOnClickPendingIntent.getClass().getSimpleName())
                        && "SetOnClickPendingIntent".equals(stopSetOnClickPendingIntent.getClass().getSimpleName())) {
                    PendingIntent startPendingIntent = (PendingIntent) Reflect.getFieldValue(startSetOnClickPendingIntent, "pendingIntent");
                    PendingIntent stopPendingIntent = (PendingIntent) Reflect.getFieldValue(stopSetOnClickPendingIntent, "pendingIntent");
                    Integer startViewId = (Integer) Reflect.getFieldValue(startSetOnClickPendingIntent, "viewId");
                    Integer stopViewId = (Integer) Reflect.getFieldValue(stopSetOnClickPendingIntent, "viewId");
                    Integer layoutId = (Integer) Reflect.getFieldValue(remoteViews, "mLayoutId");
                    Drawable startActionDrawable = null;
                    Drawable stopActionDrawable = null;
                    Context musicContext = context.createPackageContext(item.packageName, Context.CONTEXT_IGNORE_SECURITY);
                    View view = View.inflate(musicContext, layoutId, null);

                    ImageView imgView = (ImageView) view.findViewById(stopViewId);
                    stopActionDrawable = imgView.getDrawable();
                    //play and pause are separate child views; use the one made visible in the notification
                    if (item.playPauseViewSeparate) {
                        // The start view id must name a ViewGroup whose direct children are the
                        // play and pause images.
                        ViewGroup vg = (ViewGroup) view.findViewById(startViewId);
                        Set<Integer> playOrPauseViews = new HashSet<Integer>();
                        for (int i = 0; i < vg.getChildCount(); i++) {
                            View child = vg.getChildAt(i);
                            playOrPauseViews.add(child.getId());
                        }
                        // The first setVisibility action that makes one of those children VISIBLE
                        // picks the icon. If none does, the start drawable stays null.
                        for (Object actionObject : actionsObject) {
                            if ("ReflectionAction".equals(actionObject.getClass().getSimpleName())) {
                                Integer viewId = (Integer) Reflect.getFieldValue(actionObject, "viewId");
                                if (playOrPauseViews.contains(viewId)) {
                                    String methodName = (String) Reflect.getFieldValue(actionObject, "methodName");
                                    if ("setVisibility".equals(methodName)) {
                                        int value = (Integer) Reflect.getFieldValue(actionObject, "value");
                                        if (value == View.VISIBLE) {
                                            ImageView startImg = (ImageView) view.findViewById(viewId);
                                            startActionDrawable = startImg.getDrawable();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        ImageView startImg = (ImageView) view.findViewById(startViewId);
                        startActionDrawable = startImg.getDrawable();
                        // Every matching setImageResource action overwrites the icon, so the last
                        // one wins, as it would when the actions are applied in order.
                        for (Object actionObject : actionsObject) {
                            if ("ReflectionAction".equals(actionObject.getClass().getSimpleName())) {
                                Integer viewId = (Integer) Reflect.getFieldValue(actionObject, "viewId");
                                String methodName = (String) Reflect.getFieldValue(actionObject, "methodName");
                                if (viewId.equals(startViewId) && "setImageResource".equals(methodName)) {
                                    int type = (Integer) Reflect.getFieldValue(actionObject, "type");
                                    if (type == 4) {
                                        int intent = (Integer) Reflect.getFieldValue(actionObject, "value");
                                        startActionDrawable = musicContext.getResources().getDrawable(intent);
                                    }
                                }
                            }
                        }
                    }

                    startActionDrawable = BitmapUtils.toBitmapDrawable(startActionDrawable);
                    stopActionDrawable = BitmapUtils.toBitmapDrawable(stopActionDrawable);

                    PendingIntent singlePauseIntent = null;
                    Drawable singlePauseD = null;
                    // 0 equals View.VISIBLE, so when no matching action sets a value the pause
                    // intent is chosen.
                    int singlePauseV = 0;
                    //sometimes play and pause button are separate in notification, we need to get pause button's info
                    if (item.playPauseActionSeparate) {
                        Object singlePauseAction = actionsObject.get(item.singlePauseIndex);
                        if ("SetOnClickPendingIntent".equals(singlePauseAction.getClass().getSimpleName())) {
                            singlePauseIntent = (PendingIntent) Reflect.getFieldValue(singlePauseAction, "pendingIntent");
                            Integer pauseViewId = (Integer) Reflect.getFieldValue(singlePauseAction, "viewId");
                            singlePauseD = ((ImageView) view.findViewById(pauseViewId)).getDrawable();
                            // There is no break here, so the last matching action decides the
                            // visibility.
                            for (Object actionObject : actionsObject) {
                                if ("ReflectionAction".equals(actionObject.getClass().getSimpleName())) {
                                    Integer viewId = (Integer) Reflect.getFieldValue(actionObject, "viewId");
                                    if (viewId.equals(pauseViewId)) {
                                        int type = (Integer) Reflect.getFieldValue(actionObject, "type");
                                        if (type == 4 && "setVisibility".equals(Reflect.getFieldValue(actionObject, "methodName"))) {
                                            singlePauseV = (Integer) Reflect.getFieldValue(actionObject, "value");
                                        }
                                    }
                                }

                            }
                        }
                    }
                    actions = new ArrayList<CardAction>();
                    //if pause button is visible , we should use pause pendingintent, or use start pendingintent
                    if (item.playPauseActionSeparate && singlePauseIntent != null && singlePauseV == View.VISIBLE) {
                        actions.add(new PendingIntentAction(null, singlePauseD, singlePauseIntent));
                    } else {
                        actions.add(new PendingIntentAction(null, startActionDrawable, startPendingIntent));
                    }
                    actions.add(new PendingIntentAction(null, stopActionDrawable, stopPendingIntent));
                }
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return actions;
    }

    /**
     * Returns [title, artist] or null. parse rejects fewer than two entries.
     */
    private List<String> parseTitleAndArtist(Notification notification) {
        List<String> result = null;
        try {
            RemoteViews remoteViews = getRemoteViews(notification);
            ArrayList actions = (ArrayList) Reflect.getFieldValue(remoteViews, "mActions");
            if (actions != null) {
                Object titleAction = actions.get(item.titleIndex);
                if ("ReflectionAction".equals(titleAction.getClass().getSimpleName())
                        && (Integer) Reflect.getFieldValue(titleAction, "type") == 10) {
                    String title = (String) Reflect.getFieldValue(titleAction, "value");
                    if (!TextUtils.isEmpty(title)) {
                        result = new ArrayList<String>();
                        result.add(title);
                    }
                }

                if (item.albumSingerSeparate) {
                    //when album and singer are separate in notification
                    Object singerAction = actions.get(item.singerIndex);
                    if ("ReflectionAction".equals(singerAction.getClass().getSimpleName())
                            && (Integer) Reflect.getFieldValue(singerAction, "type") == 10) {
                        String singer = (String) Reflect.getFieldValue(singerAction, "value");
                        if (!TextUtils.isEmpty(singer)) {
                            result.add(singer);
                        }
                    }
                } else {
                    //when album or singer is added with title
                    if (result != null) {
                        String titleAndArtist = result.get(0);
                        // The text before the separator is taken as the singer, and the text from
                        // two characters past the separator's start as the title, which fits a
                        // two-character separator. Example: sep = 3 in a 10-character string gives
                        // singer chars 0–2 and title chars 5–9.
                        int sep = titleAndArtist.indexOf(item.albumSingerSeparator);
                        String singer, title;
                        // Requiring length > sep + 2 keeps the title non-empty. Otherwise the
                        // whole text becomes the title and the app label stands in as the singer.
                        if (sep != -1 && titleAndArtist.length() > sep + 2) {
                            singer = titleAndArtist.substring(0, sep);
                            title = titleAndArtist.substring(sep + 2, titleAndArtist.length());
                        } else {
                            singer = PackageChecker.getAppLabel(item.packageName);
                            title = titleAndArtist;
                        }
                        // Reordered so index 0 is the title and index 1 the singer, which is the
                        // order parse reads.
                        result.clear();
                        result.add(title);
                        result.add(singer);
                    }
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return result;

    }

    private Bitmap parseAlbumArt(Notification notification) {
        Bitmap result = null;
        try {
            RemoteViews remoteViews = getRemoteViews(notification);
            ArrayList actions = (ArrayList) Reflect.getFieldValue(remoteViews, "mActions");
            if (actions != null) {
                Object albumAction = actions.get(item.albumIndex);
                if ("BitmapReflectionAction".equals(albumAction.getClass().getSimpleName())) {
                    result = (Bitmap) Reflect.getFieldValue(albumAction, "bitmap");
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Cropping runs outside the try, so an exception from it is not caught by the handlers
        // above.
        if (result != null) {
            result = BitmapUtils.makeCircleDisk(result);
        }
        return result;
    }

    private RemoteViews getRemoteViews(Notification notification) {
        // 1 selects the expanded (big) content view
        if (item.whichView == 1) {
            return notification.bigContentView;
        }
        return notification.contentView;
    }

    /**
     * Returns null unless both playback actions and both strings were read. The previous action
     * and album art may come back null without rejecting the notification.
     */
    public MusicRemoteInfo parse(Notification notification) {
        List<CardAction> actions = parsePlaybackActions(notification);
        if (actions == null || actions.size() <= 1) {
            return null;
        }
        List<String> strings = parseTitleAndArtist(notification);
        if (strings == null || strings.size() <= 1) {
            return null;
        }
        // These are parsed only after the required parts succeed, so a rejected notification skips
        // the extra reflection and inflation.
        CardAction delAction = parseDeleteAction(notification);
        CardAction preAction = parsePreviousAction(notification);
        Bitmap bitmap = parseAlbumArt(notification);
        return new MusicRemoteInfo(item.packageName, strings.get(0), strings.get(1),
                (PendingIntentAction) delAction, (PendingIntentAction) preAction,
                (PendingIntentAction) actions.get(0), (PendingIntentAction) actions.get(1), bitmap, 3);
    }

}
