package app.core;

import android.content.Context;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.logv3.model.packages.ClientPackage;

/**
 * App-specific settings handed to ServiceLocator when it is built: product identity, screens,
 * data directory, test and debug switches, and event hooks. Optional values may be null.
 */
public interface AppConfigProvider {
  ClientPackage.Product getProduct();

  String getProductName();

  Class<?> getLaunchActivity();

  AnalyticsTracker getAnalyticsTracker();

  String getBaseName();

  Class<?> getSplashActivity();

  String getDisplayName();

  SystemUtil.InstallOption getInstallOption();

  String getDataDir();

  boolean isTestMode();

  RequestExecutor getConfigBundle();

  StorageMarker getExtraConfig();

  boolean isDebugLogging();

  String getAppVersion();

  String getPreference(String key);

  boolean isFeatureEnabled(String fromStringKey);

  void onIdleTimeout(long currentTimeMs);

  void onEvent(String category, String action, String label);

  Context getContext();
}
