/*
 * Runnable posted by ConfigFetchTask that delivers the fetched list to the task's listener through
 * onItems.
 */
package app.core;

import java.util.List;

class ConfigResultPost
  implements Runnable
{
  ConfigResultPost(ConfigFetchTask task, List result)
  {
    this.task = task;
    this.result = result;
  }

  @Override
  public void run() {
    this.task.listener.onItems(this.result);
  }

  final List result;
  final ConfigFetchTask task;
}
