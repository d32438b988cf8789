/*
 * Sets up per-process singletons when the application starts: a prefs store, a device-info
 * provider, the account helper, and one ModuleHost chosen by matching a process string. That host
 * is then started and asked for its ApiContext. The fields are static, so other code reaches them
 * through the static getters, and those getters return null until onCreate has run. Memory
 * pressure and app exit are passed on to the same host.
 */
package com.brarofen.roshan.application;

import android.app.Application;

import com.brarofen.account.AccountParams;
import com.brarofen.account.helper.AccountHelper;

import app.core.ApiContext;
import app.core.DeviceInfo;
import app.core.DeviceInfoProvider;
import app.core.IdleModuleHost;
import app.core.KeyguardModule;
import app.core.ModuleHost;
import app.core.PrefsStore;
import app.core.SnaplockModule;

public class RoshanApplication extends Application {

  private static RoshanApplication instance;

  private static ModuleHost processConfig;

  private static DeviceInfoProvider processInfo;

  private static PrefsStore environment;

  private static ApiContext defaultConfig;

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;

    environment = new PrefsStore(this);
    processInfo = new DeviceInfo(this);

    // The switch below compares this value with the main package name and with the ':keyguard'
    // process name; any other value gets the idle host.
    String processName = processInfo.getLocale();

    AccountHelper.init(this, AccountParams.Type.SDK);

    switch (processName) {
      case "com.brarofen.roshan":
        processConfig = new SnaplockModule(this);
        break;
      case "com.brarofen.roshan:keyguard":
        processConfig = new KeyguardModule(this);
        break;
      default:
        processConfig = new IdleModuleHost(this);
        break;
    }

    // The host must be assigned and started before loadDefaults runs, because loadDefaults reads
    // the ApiContext from processConfig and would otherwise hit a null host.
    processConfig.start();
    defaultConfig = loadDefaults();
  }

  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    // Only RUNNING_LOW and COMPLETE reach the host; every milder trim level is ignored.
    switch (level) {
      case TRIM_MEMORY_RUNNING_LOW:
      case TRIM_MEMORY_COMPLETE:
        processConfig.onLowMemory();
        break;
      default:
        break;
    }
  }

  public static void exitApp() {
    // The host is stopped before System.exit(0) ends the process.
    processConfig.stop();
    System.exit(0);
  }

  public static RoshanApplication getInstance() {
    return instance;
  }

  public static ModuleHost getProcessConfig() {
    return processConfig;
  }

  /** A module of this process's host, by its class. */
  public <T extends app.core.ServiceModule> T getManager(Class<T> clazz) {
    return processConfig.getModule(clazz);
  }

  /** The settings store of this process. */
  public app.core.LocalConfigStore getPreferences() {
    return processConfig.getLocalConfigStore();
  }

  public static DeviceInfoProvider getProcessInfo() {
    return processInfo;
  }

  public static PrefsStore getEnvironment() {
    return environment;
  }

  private ApiContext loadDefaults() {
    return processConfig.getApiContext();
  }

}
