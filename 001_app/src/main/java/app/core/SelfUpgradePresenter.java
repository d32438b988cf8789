/*
 * Checks a remote endpoint for a newer app version and announces it with a notification. A
 * time-data listener registered in onStart calls isUpgradeDue on each tick and, when the check is
 * due, calls requestUpgrade(false). The request's response and error listeners call back into
 * showUpgradeNotification, saveUpgradeResult and dispatch. Two environment keys are shared between
 * these methods: the last check time gates isUpgradeDue, and the latest version gates the
 * notification.
 */
package app.core;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.text.format.Time;

import com.android.volley.Request;
import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.upgrade.SelfUpdateResult;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class SelfUpgradePresenter extends BaseManager {

  /**
   * Receives time updates only between onStart and onStop, which add and remove it.
   */
  private final UserDataAdapter timeListener = new TimeDataObserver(this);

  private int randomDelayMs;

  public SelfUpgradePresenter(AppHost appHost,
      ValueCallback<IntObjectPair> eventBus) {
    super(appHost, eventBus);
  }

  @Override
  public void onStart() {
    host.getUserDataManager().addListener(timeListener);
    // A new delay in [0, 7 h) is drawn on every start, so the effective start of the daily check
    // falls anywhere from 15:00 to just before 22:00 for that session.
    randomDelayMs = new Random().nextInt(7 * 60 * 60 * 1000);
  }

  @Override
  public void onStop() {
    host.getUserDataManager().removeListener(timeListener);
  }

  // due at most once a day, from 15:00 plus a random delay until 22:00
  final boolean isUpgradeDue() {
    Time time = new Time(Time.getCurrentTimezone());
    long currentMs = System.currentTimeMillis();
    time.set(currentMs);
    int nowDay = Time.getJulianDay(currentMs, time.gmtoff);
    if (time.hour >= 15 && time.hour < 22) {
      // Shifting the current time back by the delay tests whether now is past 15:00 plus that
      // delay. With a 2 h delay, 16:00 shifts to 14:00 and the check is not due, while 17:30
      // shifts to 15:30 and it is.
      time.set(currentMs - randomDelayMs);
      if (time.hour >= 15) {
        long lastCheckMs = RoshanApplication.getEnvironment().getLong(
            "self_upgrade_last_check_time", 0L);
        time.set(lastCheckMs);
        // The check is due only when the saved last-check day differs from today; the default of 0
        // lands on a day long past, so the first eligible tick is due.
        int lastCheckDay = Time.getJulianDay(lastCheckMs, time.gmtoff);
        return nowDay != lastCheckDay;
      }
    }
    return false;
  }

  public void requestUpgrade(boolean isUserRequest) {
    String url = "https://m.config.example/launcher/upgrade";
    Map<String, String> params = new HashMap<String, String>();
    // The query parameters carry the user agent string, the manufacturer, and the locale as
    // language-country, for example en-US.
    params.put("version", "" + RoshanApplication.getProcessInfo().getUserAgent());
    params.put("source", RoshanApplication.getProcessInfo().getManufacturer());
    params.put("hl", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());

    // UpgradeResultType supplies the Gson type used to parse the response body into
    // SelfUpdateResult.
    UrlParamsRequest<SelfUpdateResult> request = new UrlParamsRequest<SelfUpdateResult>(Request.Method.GET, url,
            params, host.getApiContext(), new UpgradeResultType(this),
            new UpgradeResponseListener(this, isUserRequest), new UpgradeErrorListener(this));

    request.start();
  }

  /**
   * Shows a notification only when the result reports an update whose version differs from the
   * stored latest_version. When this runs before saveUpgradeResult, as UpgradeResponseListener
   * calls it, that version is then stored and is not announced again.
   */
  void showUpgradeNotification(SelfUpdateResult upgradeResult) {
    boolean showUpgrade = false;
    if (upgradeResult != null && upgradeResult.hasUpdate()) {
      String latestVersion = RoshanApplication.getEnvironment().getString("latest_version", "");
      if (!TextUtils.equals(upgradeResult.getVersion(), latestVersion)) {
        showUpgrade = true;
      }
    }
    if (!showUpgrade) {
      return;
    }
    String version = upgradeResult.getVersion();
    String changelog = upgradeResult.getUpdateLog();
    String url = upgradeResult.getPath();

    Intent updatePageIntent = new Intent("roshan.intent.action_UPGRADE_DOWNLOAD");
    updatePageIntent.putExtra("upgrade_version", version);
    updatePageIntent.putExtra("upgrade_change_log", changelog);
    updatePageIntent.putExtra("upgrade_url", url);

    String title = upgradeResult.getUpdateTitle();
    String content = upgradeResult.getUpdateSubTitle();

    // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with request code 0,
    // so tapping opens the latest version, changelog and URL.
    final PendingIntent pIntent = PendingIntent.getActivity(host.getContext(), 0, updatePageIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    final NotificationManager nm = (NotificationManager) host.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    final NotificationCompat.Builder builder = new NotificationCompat.Builder(host.getContext());

    builder.setSmallIcon(R.drawable.icon)
    .setContentTitle(title)
    .setContentText(content)
    .setContentIntent(pIntent)
    .setAutoCancel(true);
    // Notification id 0 replaces any earlier upgrade notification instead of stacking a new one.
    nm.notify(0, builder.build());

    ServiceLocator.getInstance().getLogger().logTaskEvent(new TaskEvent.Builder().action(TaskEvent.Action.SELF_UPGRADE).status(TaskEvent.Status.END).result(TaskEvent.Result.SUCCESS), new ExtraPackage.Builder());
  }

  /**
   * A null result saves nothing, so the last-check time stays old and the check remains due on
   * later ticks within the window. Any non-null result records the check, even when it reports no
   * update.
   */
  final void saveUpgradeResult(SelfUpdateResult upgradeResult) {
    if (upgradeResult != null) {
      RoshanApplication.getEnvironment().putLong("self_upgrade_last_check_time", System.currentTimeMillis());
      if (upgradeResult.hasUpdate()) {
        RoshanApplication.getEnvironment().putString("latest_version", upgradeResult.getVersion());
      }
    }
  }

}
