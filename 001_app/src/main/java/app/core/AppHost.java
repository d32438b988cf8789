/*
 * Declares the accessors through which code reaches shared app services: Android context, event
 * bus, user data, API context, task executor, image loader, local and online configuration,
 * downloads and the event sink.
 */
package app.core;

import android.content.Context;

import com.brarofen.ripple_framework.download.DownloadManager;
import com.brarofen.roshan.context.config.OnlineConfig;

public abstract interface AppHost
{
  public abstract Context getContext();

  public abstract EventBusRegistrar getEventBus();

  public abstract UserDataManager getUserDataManager();

  public abstract ApiContext getApiContext();

  public abstract TaskExecutor getTaskExecutor();

  public abstract ImageLoader getImageLoader();

  public abstract LocalConfigStore getLocalConfigStore();

  public abstract OnlineConfig getOnlineConfig();

  public abstract DownloadManager getDownloadManager();

  /**
   * Registration side of the bus on which modules dispatch IntObjectPair events.
   */
  public abstract ChangeListener getEventSink();

  /**
   * Returns the registered module already typed as the requested ServiceModule subclass.
   */
  public abstract <T extends ServiceModule> T getModule(Class<T> clazz);
}
