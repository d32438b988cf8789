package app.core;

import android.content.Context;

import com.brarofen.roshan.keyguard.keyguard.KeyguardController;

import java.util.ArrayList;
import java.util.List;

/**
 * Module host of the ":keyguard" process: the lock-screen modules, the keyguard IPC bus that
 * KeyguardService and its binder post BusEvents to, and the KeyguardController that shows the lock
 * screen.
 */
public class KeyguardModule extends ModuleHost {

  private static KeyguardModule instance;

  private final SnaplockModule.EventDispatcher keyguardBus = new SnaplockModule.EventDispatcher();

  private final KeyguardController keyguardController;

  private List<ServiceModule> modules;

  public KeyguardModule(Context context) {
    super(context);
    instance = this;
    keyguardController = new KeyguardController(this, keyguardBus);
  }

  /**
   * The keyguard IPC bus of this process: requests from the main process (show 12, hide 13,
   * music 4, notifications, cards 5/17, switches 8/16) as BusEvent.
   */
  public static SnaplockModule.EventDispatcher provideEventBus() {
    return instance.keyguardBus;
  }

  @Override
  protected String getAppName() {
    return "keyguard";
  }

  @Override
  protected List<ServiceModule> getModules() {
    modules = new ArrayList<ServiceModule>();
    modules.add(new DeviceModule(this, busHandler));
    modules.add(new WallpaperPresenter(this, busHandler));
    modules.add(new MusicRemoteController(this, busHandler, keyguardBus));
    modules.add(new NotificationEventHandler(this, busHandler, keyguardBus));
    modules.add(new CompositeNotificationHandler(this, busHandler, keyguardBus));
    modules.add(new ShortcutManager(this, busHandler));
    modules.add(new WeatherManager(this, busHandler, keyguardBus, true));
    return modules;
  }

  /**
   * Starts every module after the host has registered them, then the keyguard controller.
   */
  @Override
  public void start() {
    super.start();
    for (ServiceModule module : modules) {
      startModule(module.getClass());
    }
    keyguardController.start();
  }

  @Override
  public void stop() {
    keyguardController.stop();
    for (ServiceModule module : modules) {
      stopModule(module.getClass());
    }
    super.stop();
  }
}
