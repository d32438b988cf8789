/*
 * Fetches the listener's active status-bar notifications off the main thread and then re-posts
 * each one through the same listener. doInBackground delegates to fetchActiveNotifications, and
 * AsyncTask hands its result, which may be null, to onPostExecute and then processNotifications on
 * the UI thread.
 */
package app.core;

import android.os.AsyncTask;
import android.service.notification.StatusBarNotification;

import com.brarofen.roshan.notification.SystemNotificationListener;

public class ActiveNotificationsTask extends AsyncTask<Void, Void, StatusBarNotification[]> {
    final SystemNotificationListener listener;

    public ActiveNotificationsTask(SystemNotificationListener listener) {
        this.listener = listener;
    }

    @Override
    protected StatusBarNotification[] doInBackground(Void... params) {
        return fetchActiveNotifications(params);
    }

    @Override
    protected void onPostExecute(StatusBarNotification[] result) {
        processNotifications(result);
    }

    /**
     * A SecurityException or NullPointerException from the listener is logged and becomes a null
     * result instead of failing the task.
     */
    protected StatusBarNotification[] fetchActiveNotifications(Void... params) {
        try {
            return listener.getActiveNotifications();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void processNotifications(StatusBarNotification[] result) {
        // Null means the fetch failed, so nothing is posted.
        if (result == null) {
            return;
        }
        for (StatusBarNotification notification : result) {
            listener.postNotification(notification);
        }
    }
}
