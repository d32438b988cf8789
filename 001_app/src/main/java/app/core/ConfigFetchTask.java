/*
 * Fetches the items of one Entry and hands them back through a handler: run calls
 * OnlineConfig.getItems with the entry and request, then posts a ConfigResultPost to
 * OnlineConfig.getHandler(config). That post passes the list to listener.onItems on the handler's
 * thread rather than on the thread that ran the fetch.
 */
package app.core;

import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.OnlineConfig;

import java.util.List;

public class ConfigFetchTask
  implements Runnable
{
  public ConfigFetchTask(OnlineConfig config, Entry entry, OnlineConfig.ItemListCallback request, OnlineConfig.ItemsCallback listener)
  {
    this.config = config;
    this.entry = entry;
    this.request = request;
    this.listener = listener;
  }

  @Override
  public void run()
  {
    List result = this.config.getItems(this.entry, this.request);
    OnlineConfig.getHandler(this.config).post(new ConfigResultPost(this, result));
  }

  final OnlineConfig config;
  final Entry entry;
  final OnlineConfig.ItemListCallback request;
  final OnlineConfig.ItemsCallback listener;
}
