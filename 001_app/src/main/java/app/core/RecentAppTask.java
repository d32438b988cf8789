/*
 * Records one app launch in usage stats on the serial executor. An IllegalArgumentException from
 * the recorder is printed and swallowed so it does not escape the task.
 */
package app.core;

import com.brarofen.userdata.data.RecentAppData;

class RecentAppTask implements Runnable {

  final RecentAppListener owner;
  final RecentAppData data;

  RecentAppTask(RecentAppListener owner, RecentAppData data) {
    this.owner = owner;
    this.data = data;
  }

  @Override
  public void run() {
    try {
      AppUsageStats.recordLaunch(data.packageName);
    } catch (IllegalArgumentException iae) {
      iae.printStackTrace();
    }
  }
}
