/*
 * Counts time ticks from user data and runs the daily check on calls 11, 21, 31 and so on.
 */
package app.core;

import com.brarofen.userdata.data.TimeData;

class TimeTickListener extends UserDataAdapter {
  final DailyWallpaperManager owner;

  TimeTickListener(DailyWallpaperManager owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onTimeData(TimeData timeData) {
    // re-check only once per batch of ticks
    if (owner.tickCount == 10) {
      // Reset before the check and incremented after it, so the next check needs ten more ticks.
      owner.tickCount = 0;
      owner.checkAndUpdate();
    }
    owner.tickCount++;
  }
}
