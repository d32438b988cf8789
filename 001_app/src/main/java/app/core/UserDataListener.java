/*
 * Relays user-data callbacks to the shortcut manager: time updates restart the apps task only when
 * the hour leaves the cached time period, and recent-app updates are ignored.
 */
package app.core;

import com.brarofen.userdata.data.RecentAppData;
import com.brarofen.userdata.data.TimeData;

class UserDataListener extends UserDataAdapter {

  final ShortcutManager manager;

  UserDataListener(ShortcutManager manager) {
    super();
    this.manager = manager;
  }

  @Override
  public void onTimeData(TimeData data) {
    if (this.manager.shouldRefreshTimePeriod())
      ShortcutManager.startAppsTaskFor(this.manager);
  }

  @Override
  public void onRecentAppData(RecentAppData data) {
    // no op
  }
}
