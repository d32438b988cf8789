/*
 * Chooses a ProcessRuntime from the name of the current process and starts it in onCreate. The
 * runtime and the application context are kept in static fields for the life of the process.
 * shutdown stops the runtime and exits the process.
 */
package com.brarofen.roshan.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.brarofen.roshan.app.runtime.RoshanRuntime;

import java.util.List;

import common.ProcessRuntime;
import common.SettingRuntime;

public class RoshanApplication extends Application {
  /**
   * Stays null in any process whose name matches neither branch in onCreate, so getRuntimeService
   * can return null there.
   */
  private static ProcessRuntime runtimeService;

  private static Context appContext;

  @Override
  public void onCreate() {
    super.onCreate();

    appContext = getApplicationContext();
    // 根据进程名创建不同类型的
    int pid = android.os.Process.myPid();
    // Stays empty if no running process has this pid, and then no runtime is created.
    String processName = "";
    ActivityManager activityManager = (ActivityManager) appContext.getSystemService(android.content.Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
    for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
      if (processInfo.pid == pid) {
        processName = processInfo.processName;
        break;
      }
    }
    // The :setting process gets a SettingRuntime and the main process gets a RoshanRuntime; any
    // other process of the app gets none.
    if ("com.brarofen.roshan:setting".equals(processName)) {
      runtimeService = new SettingRuntime();
      runtimeService.start();
    } else if ("com.brarofen.roshan".equals(processName)) {
      runtimeService = new RoshanRuntime();
      runtimeService.start();
    }
  }

  public static void shutdown() {
    if (runtimeService != null) {
      runtimeService.stop();
    }
    // The process exits even when no runtime was created.
    System.exit(0);
  }

  public static ProcessRuntime getRuntimeService() {
    return runtimeService;
  }

  /**
   * Set only in onCreate, so it is null before Application.onCreate has run.
   */
  public static Context getAppContext() {
    return appContext;
  }
}
