package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity queries.
 */
public final class NetworkUtil {

  private NetworkUtil() {
  }

  /**
   * True when there is an active network that is connected.
   */
  public static boolean isNetworkConnected(Context context) {
    NetworkInfo info = getActiveNetworkInfo(context);
    return info != null && info.isConnected();
  }

  /**
   * True when the active network is a connected Wi-Fi network.
   */
  public static boolean isWifiConnected(Context context) {
    NetworkInfo info = getActiveNetworkInfo(context);
    return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
  }

  private static NetworkInfo getActiveNetworkInfo(Context context) {
    ConnectivityManager manager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    return manager == null ? null : manager.getActiveNetworkInfo();
  }
}
