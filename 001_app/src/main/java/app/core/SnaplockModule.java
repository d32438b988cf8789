package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.brarofen.roshan.ipc.IKeyguard;
import com.brarofen.roshan.ipc.MusicUpdateInfo;
import com.brarofen.roshan.ipc.RSNotificationModel;
import com.brarofen.roshan.ipc.SystemNotification;
import com.brarofen.roshan.keyguard.runtime.KeyguardService;
import com.brarofen.userdata.data.DataSnapShot;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Module host of the main process "com.brarofen.roshan": the scene, settings and wallpaper
 * modules, the process data bus (BusEvent), and the client of the keyguard process. While the
 * stored KEY_KEYGUARD_TURNED_ON is true, KeyguardService stays bound, which starts ":keyguard",
 * and the data bus events meant for the lock screen are forwarded to it.
 */
public class SnaplockModule extends ModuleHost {

  public static final String KEY_KEYGUARD_TURNED_ON = "KEY_KEYGUARD_TURNED_ON";

  private static SnaplockModule instance;

  private final EventDispatcher dataBus = new EventDispatcher();

  private final KeyguardClient keyguardClient = new KeyguardClient();

  private List<ServiceModule> modules;

  public SnaplockModule(Context context) {
    super(context);
    instance = this;
  }

  public static SnaplockModule getInstance() {
    return instance;
  }

  /**
   * The data bus of this process: notifications (1 posted, 6 removed), SMS (2), music (4), scene
   * batches (9, 10), lock-screen cards (5/17 models, 8/16 ids) and god-mode data (14, 15).
   */
  public static EventDispatcher provideEventBus() {
    return instance.dataBus;
  }

  @Override
  protected String getAppName() {
    return "snaplock";
  }

  @Override
  protected List<ServiceModule> getModules() {
    modules = new ArrayList<ServiceModule>();
    modules.add(new DeviceModule(this, busHandler));
    modules.add(new WallpaperPresenter(this, busHandler));
    modules.add(new OneKeySettingManager(this, busHandler));
    modules.add(new SelfUpgradePresenter(this, busHandler));
    modules.add(new AppDownloader(this, busHandler));
    modules.add(new DailyWallpaperManager(this, busHandler));
    modules.add(new WeatherManager(this, busHandler, dataBus, false));
    modules.add(new SceneManager(this, busHandler, dataBus));
    modules.add(new com.brarofen.roshan.business.luckymoney.LuckyMoneyManager(this, busHandler));
    modules.add(new com.brarofen.roshan.business.luckymoney.ConversationNotificationManager(this, busHandler));
    return modules;
  }

  /**
   * Starts every module after the host has registered them, then the keyguard client and the
   * periodic checks (CheckerService: online config, settings report).
   */
  @Override
  public void start() {
    super.start();
    for (ServiceModule module : modules) {
      startModule(module.getClass());
    }
    keyguardClient.start();
    com.brarofen.base.services.AlarmService.start(appContext, "init",
        com.brarofen.roshan.snaplock.service.CheckerService.class);
  }

  @Override
  public void stop() {
    keyguardClient.stop();
    for (ServiceModule module : modules) {
      stopModule(module.getClass());
    }
    super.stop();
  }

  /**
   * Asks the keyguard process to show the lock screen. Does nothing while it is not connected.
   */
  public void showKeyguard() {
    IKeyguard keyguard = keyguardClient.keyguard;
    if (keyguard == null) {
      return;
    }
    try {
      keyguard.show();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   * Asks the keyguard process to hide the lock screen, for example before an activity of this
   * process is shown. Does nothing while it is not connected.
   */
  public void hideKeyguard() {
    IKeyguard keyguard = keyguardClient.keyguard;
    if (keyguard == null) {
      return;
    }
    try {
      keyguard.hide();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   * A BusEvent bus: onValue posts to the subscribers' onEvent/onEventMainThread(BusEvent) methods,
   * onAdded/onRemoved subscribe and unsubscribe them.
   */
  public static final class EventDispatcher implements ValueCallback<BusEvent>, ChangeListener {

    private final EventBus bus = new EventBus();

    @Override
    public void onValue(BusEvent event) {
      bus.post(event);
    }

    @Override
    public void onAdded(Object subscriber) {
      if (!bus.isRegistered(subscriber)) {
        bus.register(subscriber);
      }
    }

    @Override
    public void onRemoved(Object subscriber) {
      if (bus.isRegistered(subscriber)) {
        bus.unregister(subscriber);
      }
    }
  }

  /**
   * Binds KeyguardService while the keyguard switch is on and unbinds it when it is turned off;
   * KeyguardService stops itself on unbind and its process ends. Events for the lock screen are
   * forwarded over IKeyguard while connected and dropped otherwise.
   */
  public final class KeyguardClient implements ServiceConnection, LocalConfigStore.KeyChangeListener {

    volatile IKeyguard keyguard;

    private boolean bound;

    void start() {
      getLocalConfigStore().addListener(this);
      dataBus.onAdded(this);
      update();
    }

    void stop() {
      dataBus.onRemoved(this);
      getLocalConfigStore().removeListener(this);
      unbind();
    }

    @Override
    public void onKeyChanged(String key) {
      if (KEY_KEYGUARD_TURNED_ON.equals(key)) {
        update();
      }
    }

    private void update() {
      if (getLocalConfigStore().getBoolean(KEY_KEYGUARD_TURNED_ON, false)) {
        bind();
      } else {
        unbind();
      }
    }

    private void bind() {
      if (bound) {
        return;
      }
      bound = appContext.bindService(new Intent(appContext, KeyguardService.class), this,
          Context.BIND_AUTO_CREATE);
    }

    private void unbind() {
      if (!bound) {
        return;
      }
      bound = false;
      keyguard = null;
      appContext.unbindService(this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      keyguard = IKeyguard.Stub.asInterface(service);
    }

    /**
     * The keyguard process died; the binding stays, so the system starts it again.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
      keyguard = null;
    }

    public void onEvent(BusEvent event) {
      IKeyguard target = keyguard;
      if (target == null) {
        return;
      }
      try {
        switch (event.key) {
          case 1:
            target.postNotification((SystemNotification) event.value);
            break;
          case 6:
            target.removeNotification((SystemNotification) event.value);
            break;
          case 4:
            target.updateMusicInfo((MusicUpdateInfo) event.value);
            break;
          case 5:
            target.showNotification((RSNotificationModel) event.value, true);
            break;
          case 17:
            target.showNotification((RSNotificationModel) event.value, false);
            break;
          case 8:
            target.setSwitch((String) event.value, false);
            break;
          case 16:
            target.setSwitch((String) event.value, true);
            break;
          case 14:
            target.updateDataSnapShot((DataSnapShot) event.value);
            break;
          case 15:
            target.dismiss();
            break;
          default:
            break;
        }
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }
}
