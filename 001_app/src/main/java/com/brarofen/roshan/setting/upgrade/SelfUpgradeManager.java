/*
 * Runs the self-update check and schedules the broadcast that triggers it. fetchUpdateResult sends
 * the app's channel and version code in a SelfUpdateRequest and blocks until the executor returns.
 * scheduleDailyCheck arms a one-shot alarm for the next afternoon, which SelfUpgradeReceiver turns
 * into an event.
 */
package com.brarofen.roshan.setting.upgrade;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.roshan.application.RoshanApplication;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import app.model.SelfUpdateParams;
import app.model.SelfUpdateRequest;
import app.model.NetworkService;
import app.model.AppConfig;

public final class SelfUpgradeManager {

  public static enum ResultType {
    SUCCEED, TOPVERSION, FAILED
  }

  public interface UpgradeCallback {
    void onResult(SelfUpdateResult selfUpdateResult, ResultType type);
  }

  /**
   * 会同步等待网络请求，请勿在UI线程中调用。
   */
  public static SelfUpdateResult fetchUpdateResult(NetworkService networkService) {
    final String channel = AppConfig.getChannel();
    final int versionCode = SystemUtil.getVersionCode(RoshanApplication.getContext());

    SelfUpdateResult result = null;
    SelfUpdateRequest request = new SelfUpdateRequest();
    ((SelfUpdateParams) request.params).versionCode = versionCode;
    ((SelfUpdateParams) request.params).channel = channel;
    // Only ExecutionException is caught and turned into null, so callers must handle a null
    // result; other exceptions propagate.
    try {
      result = (SelfUpdateResult) networkService.getExecutor().execute(request);
    } catch (ExecutionException e) {
      result = null;
    }
    return result;
  }

  public static void scheduleDailyCheck(Context context) {
    Intent intent = new Intent("roshan.intent.action_CHECK_UPGRADE");
    // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so a new alarm is armed
    // only when none is pending; FLAG_ONE_SHOT lets the PendingIntent be sent once, after which a
    // later call can schedule again.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(
        context.getApplicationContext(), 0, intent,
        PendingIntent.FLAG_NO_CREATE);
    if (pendingIntent == null) {
      pendingIntent = PendingIntent.getBroadcast(
          context.getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
      Calendar calendar = Calendar.getInstance();
      // The date moves to tomorrow first, and then the time is pinned to exactly 15:00:00.000.
      calendar.add(Calendar.DAY_OF_YEAR, 1);
      calendar.set(Calendar.HOUR_OF_DAY, 15);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);

      AlarmManager manager = (AlarmManager) context
          .getApplicationContext().getSystemService(Context.ALARM_SERVICE);
      // 次日15点之后7个小时以内随机触发
      long miliseconds = new Random().nextInt(86400000/24*7);
      manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + miliseconds,
          pendingIntent);
    }
  }

}
