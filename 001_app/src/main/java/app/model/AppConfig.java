package app.model;

import com.brarofen.roshan.application.RoshanApplication;

import java.util.Map;

/**
 * The app's own facts kept across runs: here the parameters of the store's install referrer, each
 * under "referrer_" and its name.
 */
public final class AppConfig {

  private AppConfig() {
  }

  public static void saveReferrer(Map<String, String> referrer) {
    for (Map.Entry<String, String> entry : referrer.entrySet()) {
      RoshanApplication.getEnvironment().putString("referrer_" + entry.getKey(), entry.getValue());
    }
  }
}
