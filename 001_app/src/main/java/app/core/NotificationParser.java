/*
 * Pulls display fields and action buttons out of a Notification. Title, text, text lines and
 * subtext come from the extras bundle added in KitKat: getTitle and getText check the version
 * themselves, and the other two rely on their API target. Actions are read reflectively from the
 * actions array and wrapped as PendingIntentAction cards.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationParser {

    public static String getTitle(final Notification n) {
        CharSequence title = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
        }
        return title == null ? null : title.toString();
    }

    public static String getText(Notification n) {
        CharSequence text = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && n.extras != null) {
            text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
        }
        // Missing or empty extras text, or any platform below KitKat, falls back to the ticker
        // text, which may itself be null.
        if (TextUtils.isEmpty(text)) {
            text = n.tickerText;
        }
        return text == null ? null : text.toString();
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String[] getTextLines(Notification n) {
        String[] textLines = null;
        if (n.extras != null) {
            CharSequence[] lines = n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
            // An empty array yields null, just like a missing one, and null entries stay null at
            // the same index.
            if (lines != null && lines.length > 0) {
                textLines = new String[lines.length];
                for (int i = 0; i < lines.length; ++i) {
                    CharSequence current = lines[i];
                    if (current != null) {
                        textLines[i] = current.toString();
                    }
                }
            }
        }
        return textLines;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getSubText(Notification n) {
        if (n.extras != null) {
            CharSequence subText = n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
            if (!TextUtils.isEmpty(subText)) {
                return subText.toString();
            }
        }
        return null;
    }

    public static List<CardAction> getActions(Notification n) {
        List<CardAction> list = null;
        try {
            Object[] actions = (Object[]) Reflect.getFieldValue(n, "actions");
            if (actions != null) {
                list = new ArrayList<CardAction>();
                for (Object action : actions) {
                    CharSequence title = (CharSequence) Reflect.getFieldValue(action, "title");
                    // Actions without a title are skipped, and their intents are never read.
                    if (!TextUtils.isEmpty(title)) {
                        PendingIntent intent = (PendingIntent) Reflect.getFieldValue(action, "actionIntent");
                        list.add(new PendingIntentAction(title, null, intent));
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
        // An empty list becomes null, so callers see either null or a non-empty list.
        if (list != null && list.isEmpty()) {
            return null;
        }
        return list;
    }
}
