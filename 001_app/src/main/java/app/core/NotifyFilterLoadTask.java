/*
 * Prepares the notification settings screen. doInBackground reads the saved "notify_filter_set"
 * and builds up to 12 shortcuts from the most used packages into fields. bindViews then uses them
 * on the main thread: it wraps the set in a NotifyFilter and builds a header with either a no-data
 * view or rows of icons, each with a badge for enabled packages. Finally it attaches the header
 * and an AppPickerAdapter to the list and starts the adapter's load.
 */
package app.core;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.business.notification.NotifyFilter;
import com.brarofen.roshan.business.shortcut.data.Shortcut;
import com.brarofen.roshan.context.config.item.ActivityItem;
import com.brarofen.roshan.snaplock.activity.settings.AlphabeticNotificationConfigActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotifyFilterLoadTask extends AsyncTask<Void, Void, Void> {

  final AlphabeticNotificationConfigActivity activity;
  /**
   * Package names read in the background, with a new empty set passed as the default.
   */
  private Set<String> notifyFilterSet;
  private List<Shortcut> shortcuts;

  public NotifyFilterLoadTask(AlphabeticNotificationConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Void doInBackground(Void... params) {
    notifyFilterSet = activity.app.getLocalConfigStore().getStringSet("notify_filter_set", new HashSet<String>());
    List<String> candidates = ShortcutUtil.getMostUsedPackages();
    shortcuts = new ArrayList<Shortcut>();
    // With no candidate list the task stops early and leaves shortcuts empty, so the header shows
    // the no-data view.
    if (candidates == null) {
      return null;
    }
    for (String pkgName : candidates) {
      Shortcut.Builder builder = new Shortcut.Builder(activity);
      builder.setPackageName(pkgName);
      Shortcut shortcut = builder.build();
      // Packages whose Shortcut cannot be built are skipped and do not count toward the limit of
      // 12.
      if (shortcut != null) {
        shortcuts.add(shortcut);
        // Keep at most 12 shortcuts in the header.
        if (shortcuts.size() == 12) {
          return null;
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
    AlphabeticNotificationConfigActivity.setNotifyFilter(activity, new NotifyFilter(notifyFilterSet));
    AlphabeticNotificationConfigActivity.setShortcuts(activity, shortcuts);

    LinearLayout headerLayout = (LinearLayout) View.inflate(activity, R.layout.app_list_header, null);
    AlphabeticNotificationConfigActivity.setSelectAllButton(activity, (TextView) headerLayout.findViewById(R.id.select_all_btn));
    if (AlphabeticNotificationConfigActivity.getShortcuts(activity).isEmpty()) {
      headerLayout.addView(View.inflate(activity, R.layout.app_list_header_no_data, null));
      AlphabeticNotificationConfigActivity.getSelectAllButton(activity).setVisibility(View.GONE);
    } else {
      AlphabeticNotificationConfigActivity.refreshSelectAllButton(activity);
      View line = null;
      int childCount = 0;
      for (Shortcut shortcut : AlphabeticNotificationConfigActivity.getShortcuts(activity)) {
        // Icons fill the fixed child slots of one app_picker_item row; a new row is inflated only
        // when none exists yet or the last one is full.
        if (line == null) {
          line = View.inflate(activity, R.layout.app_picker_item, null);
          headerLayout.addView(line);
        }
        LinearLayout iconsLayout = (LinearLayout) line.findViewById(R.id.icon_layout);
        View child = iconsLayout.getChildAt(childCount);
        child.setTag(new ActivityItem(shortcut.packageName, shortcut.activityClassName));
        child.setOnClickListener(AlphabeticNotificationConfigActivity.getItemClickListener(activity));
        ((ImageView)child.findViewById(R.id.icon)).setImageBitmap(shortcut.icon);
        ((TextView)child.findViewById(R.id.name)).setText(shortcut.label);
        View badge = child.findViewById(R.id.badge);
        if (AlphabeticNotificationConfigActivity.getNotifyFilter(activity).getEnablePackage().contains(shortcut.packageName)) {
          badge.setVisibility(View.VISIBLE);
        } else {
          badge.setVisibility(View.INVISIBLE);
        }
        // Each badge is stored by package name so IconToggleListener can show or hide it later.
        AlphabeticNotificationConfigActivity.getViewMap(activity).put(shortcut.packageName, badge);
        childCount++;
        // When every child slot is used, the row wraps: with 4 slots per row, the 5th shortcut
        // starts a second row at slot 0.
        if (childCount == iconsLayout.getChildCount()) {
          line = null;
          childCount = 0;
        }
      }
    }

    // The header is added before setAdapter, which is the order ListView has long required.
    AlphabeticNotificationConfigActivity.getListView(activity).addHeaderView(headerLayout);
    AlphabeticNotificationConfigActivity.setAdapter(activity, new AppPickerAdapter(activity, null, null, AlphabeticNotificationConfigActivity.getNotifyFilter(activity).getEnablePackage(),
        AlphabeticNotificationConfigActivity.getItemClickListener(activity), AlphabeticNotificationConfigActivity.getItemListener(activity)));
    AlphabeticNotificationConfigActivity.getListView(activity).setAdapter(AlphabeticNotificationConfigActivity.getAdapter(activity));
    // The adapter's own load starts last, once the header and adapter are attached.
    AlphabeticNotificationConfigActivity.getAdapter(activity).startLoad();
  }
}
