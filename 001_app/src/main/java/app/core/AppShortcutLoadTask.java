/*
 * Loads the saved shortcut slots off the main thread, then binds them to the config activity's
 * grid. doInBackground reads the "app_shortcut" JSON string and decodes it into a map from slot to
 * ActivityItem. It builds a Shortcut for each filled slot from 0 to 4 and stores it in the
 * activity's shortcut map. onPostExecute then creates the grid adapter, sets it on the grid and
 * fixes the slot count at five.
 */
package app.core;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.shortcut.data.Shortcut;
import com.brarofen.roshan.context.config.item.ActivityItem;
import com.brarofen.roshan.snaplock.activity.settings.AppConfigActivity;

import java.util.HashMap;
import java.util.Map;

public class AppShortcutLoadTask extends AsyncTask<Void, Void, Void> {

  final AppConfigActivity activity;

  public AppShortcutLoadTask(AppConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Void doInBackground(Void... params) {
    String result = RoshanApplication.getProcessConfig().getLocalConfigStore().getString("app_shortcut", "");
    Map<Integer, ActivityItem> shortcutMap;
    // An empty or missing stored string gives an empty map, so no slot is filled.
    if (!TextUtils.isEmpty(result)) {
      Gson gson = new Gson();
      shortcutMap = gson.fromJson(result, new ShortcutMapType(this).getType());
    } else {
      shortcutMap = new HashMap<Integer, ActivityItem>();
    }
    for (int i = 0 ; i < 5 ; i++) {
      ActivityItem item = shortcutMap.get(i);
      if (item != null) {
        Shortcut.Builder builder = new Shortcut.Builder(activity);
        builder.setPackageName(item.packageName);
        builder.setClassName(item.activityName);
        Shortcut shortcut = builder.build();
        // When build returns null, that slot gets no entry in the activity's shortcut map.
        if (shortcut != null) {
          AppConfigActivity.getShortcuts(activity).put(i, shortcut);
        }
      }
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    bindViews(result);
  }

  protected void bindViews(Void result) {
    AppConfigActivity.setShortcutAdapter(activity, activity.new ShortcutAdapter(null));
    AppConfigActivity.getShortcutGrid(activity).setAdapter(AppConfigActivity.getShortcutAdapter(activity));
    AppConfigActivity.setShortcutCount(activity, 5);
    AppConfigActivity.getShortcutAdapter(activity).notifyDataSetChanged();
  }
}
