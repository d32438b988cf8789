/*
 * Watches the local config store and asks the notification listener to fetch all notifications
 * again whenever the "notify_filter_set" key changes.
 */
package app.core;

import android.text.TextUtils;

import com.brarofen.roshan.notification.SystemNotificationListener;

public class NotifyFilterPrefListener implements LocalConfigStore.KeyChangeListener {
    final SystemNotificationListener listener;

    public NotifyFilterPrefListener(SystemNotificationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onKeyChanged(String key) {
        if (TextUtils.equals(key, "notify_filter_set")){
            SystemNotificationListener.requestFetchAll(listener);
        }
    }
}
