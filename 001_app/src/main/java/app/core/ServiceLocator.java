package app.core;

import android.content.Context;

import com.brarofen.appmanager.AppManager;
import com.brarofen.ripple_framework.download.DownloadManager;
import com.brarofen.ripple_framework.log.Logger;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide registry of the framework services, reached through getInstance(). Building one
 * makes it the current instance, sets up the image pipeline and registers the services by name
 * ("download", "app", "install").
 */
public class ServiceLocator {
  private static ServiceLocator instance;

  private final Context context;
  private final Map<String, Object> services = new HashMap<String, Object>();
  private Logger logger;

  public ServiceLocator(Context context, AppConfigProvider appConfigProvider, MediaInfo mediaInfo) {
    this.context = context.getApplicationContext();
    instance = this;
    // Runs before the services are registered, so services that load images find Fresco ready.
    configureImagePipeline(mediaInfo);
    services.put("download", new DownloadManager(this.context));
    services.put("app", new AppManager(this.context));
    services.put("install", new InstallManager());
  }

  /**
   * The most recently built locator, or null before the first one.
   */
  public static ServiceLocator getInstance() {
    return instance;
  }

  public Context getContext() {
    return context;
  }

  /**
   * The usage logger, made on first use; its events go to the device log (ViewEventLogger).
   */
  public synchronized Logger getLogger() {
    if (logger == null) {
      logger = new Logger(context, new ViewEventLogger());
    }
    return logger;
  }

  /**
   * The service registered under name, or null for a name with no service.
   */
  public Object getService(String name) {
    return services.get(name);
  }

  /**
   * Called once from the constructor, before any service is registered, so overrides must not
   * use subclass fields. The default starts Fresco with its own default pipeline; mediaInfo is
   * for overrides that set up their own caches.
   */
  protected void configureImagePipeline(MediaInfo mediaInfo) {
    Fresco.initialize(context);
  }
}
