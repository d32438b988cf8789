package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.text.TextUtils;

import com.brarofen.roshan.R;
import com.brarofen.roshan.keyguard.notification.model.RSNotificationItem;

import java.util.HashSet;
import java.util.Set;

/**
 * Missed calls not yet seen (call log type MISSED, new = 1) as lock-screen cards, one per call under
 * the key "call|id". The call log is read again on each change; cards of calls no longer new go.
 */
public class MissedCallNotifier extends NotificationHandler {

  private static final String[] PROJECTION = {CallLog.Calls._ID, CallLog.Calls.NUMBER,
      CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE};

  private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
    @Override
    public void onChange(boolean selfChange) {
      reload();
    }
  };

  private Set<String> keys = new HashSet<String>();

  public MissedCallNotifier(AppHost host, ValueCallback<IntObjectPair> sink) {
    super(host, sink);
  }

  @Override
  public void start() {
    host.getContext().getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, observer);
    // The first read runs on the main looper after the lock screen has come up to take the cards.
    observer.dispatchChange(false, null);
  }

  @Override
  public void stop() {
    host.getContext().getContentResolver().unregisterContentObserver(observer);
  }

  void reload() {
    Context context = host.getContext();
    Set<String> current = new HashSet<String>();
    Cursor cursor = null;
    try {
      cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, PROJECTION,
          CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE + " AND " + CallLog.Calls.NEW + "=1", null,
          CallLog.Calls.DATE + " DESC");
      while (cursor != null && cursor.moveToNext()) {
        String key = "call|" + cursor.getLong(0);
        current.add(key);
        if (keys.contains(key)) {
          continue;
        }
        String name = cursor.getString(2);
        PendingIntent intent = PendingIntent.getActivity(context, 0,
            new Intent(Intent.ACTION_VIEW).setType(CallLog.Calls.CONTENT_TYPE), PendingIntent.FLAG_IMMUTABLE);
        postItem(2, new RSNotificationItem(RSNotificationItem.Type.CALL, 2,
            TextUtils.isEmpty(name) ? cursor.getString(1) : name,
            new String[] {context.getString(R.string.keyguard_missed_call)}, null,
            android.R.drawable.sym_call_missed, null, cursor.getLong(3), null, cursor.getString(1), 0,
            null, intent, null, key));
      }
    } catch (RuntimeException e) {
      // No call log provider or no permission: no missed calls to show.
      EventLogger.logFailure("MissedCallNotifier", "call log query failed: " + e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    for (String key : keys) {
      if (!current.contains(key)) {
        postText(key);
      }
    }
    keys = current;
  }
}
