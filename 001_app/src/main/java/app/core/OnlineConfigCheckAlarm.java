/*
 * Alarm handler that refreshes online config at most about once every six hours, and only while
 * the network is connected. It fetches all configs. When AppGate is enabled, it also uploads
 * notification records and fetches app configs, whose result updates the stored notify filter.
 */
package app.core;

import android.content.Context;

import com.brarofen.base.services.AlarmService;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.notification.NotifyFilter;
import com.brarofen.roshan.context.config.OnlineConfig;

import java.util.HashSet;
import java.util.Set;

public class OnlineConfigCheckAlarm implements AlarmService.AlarmHandler {
  @Override
  public void handleAlarm(final Context context, final AlarmService.Alarm alarm) {

    PrefsStore prefs = RoshanApplication.getEnvironment();
    ApiContext apiContext = RoshanApplication.getProcessConfig().getApiContext();
    // A missing timestamp reads as 0, so the first alarm always passes the time check.
    long lastUpdateTime = prefs.getLong("online_config_last_check_time", 0l);
    long currentTime = System.currentTimeMillis();

    long diff = currentTime - lastUpdateTime;
    // Six hours in milliseconds. A negative diff means the clock moved back and also forces a
    // fetch: a last check at 1000 and a current time of 500 gives -500.
    if (((diff > 6 * 60 * 60 * 1000) || (diff < 0))
        && NetworkUtil.isNetworkConnected(context)) {
      OnlineConfig config = RoshanApplication.getProcessConfig().getOnlineConfig();
      config.fetchAllConfigs(apiContext);

      if (AppGate.isEnabled()) {
        Set<String> filterSet = RoshanApplication.getProcessConfig().getLocalConfigStore().getStringSet(
            "notify_filter_set", new HashSet<String>());
        NotifyFilter notifyFilter = new NotifyFilter(filterSet);
        config.postNotificationRecords(apiContext, notifyFilter);
        config.fetchAppConfigs(apiContext, new NotifyFilterCallback(this, notifyFilter));
      }

      // Written only on this branch, so skipped alarms keep the old time. It is stored once the
      // calls above return normally, however their fetches turn out.
      prefs.putLong("online_config_last_check_time", currentTime);
    }
  }
}
