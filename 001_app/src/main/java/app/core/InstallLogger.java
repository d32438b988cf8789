/*
 * Reports app download and install events to the shared logger as consumption events. Both public
 * methods go through reportApp, which builds an app status snapshot from the app manager's current
 * state. It passes that snapshot to report together with a content package keyed by the package
 * name. report uses the view-linked logging call only when a ViewLogPackage is given, and installs
 * of listed packages also start active tracking.
 */
package app.core;

import com.brarofen.appmanager.AppManager;
import com.brarofen.appmanager.LocalAppInfo;
import com.brarofen.logv3.ActiveTrackingReceiver;
import com.brarofen.logv3.model.packages.AppStatusPackage;
import com.brarofen.logv3.model.packages.AppStatusPackage.Pattern;
import com.brarofen.logv3.model.packages.ConsumptionEvent;
import com.brarofen.logv3.model.packages.ConsumptionEvent.Type;
import com.brarofen.logv3.model.packages.ContentPackage;
import com.brarofen.logv3.model.packages.ViewLogPackage;

import java.util.Arrays;

public class InstallLogger {

  private static final String TAG =
      InstallLogger.class.getSimpleName();

  /**
   * Package names matched by exact equality, not prefix, whose install starts active tracking.
   */
  private static final String[] trackedPackages = new String[]{
      "com.brarofen"
  };

  public static void logDownload(String packageName, String source, boolean predownload, ViewLogPackage viewLogPackage) {
    DebugLog.log(TAG, "log download " + packageName);
    reportApp(Type.DOWNLOAD, packageName, source, false, predownload, viewLogPackage);
  }

  public static void logInstall(String packageName) {
    // Installs are logged with an empty source, no view package and predownload false.
    reportApp(Type.INSTALL, packageName, "", false, false, null);
    if (Arrays.asList(trackedPackages).contains(packageName)) {
      ActiveTrackingReceiver.track(ServiceLocator.getInstance().getContext(), packageName);
    }
  }

  private static void report(Type type, String source, ContentPackage.Type contentType, String packageName, AppStatusPackage appStatusPackage,
      ViewLogPackage viewLogPackage) {
    ConsumptionEvent event = new ConsumptionEvent.Builder().type(type).source(source).build();
    ContentPackage contentPackage = new ContentPackage.Builder().type(contentType).identity(packageName).build();
    if (viewLogPackage == null)
      ServiceLocator.getInstance().getLogger().logConsumption(event, contentPackage, appStatusPackage);
    else
      ServiceLocator.getInstance().getLogger().logConsumptionWithView(event, contentPackage, appStatusPackage, viewLogPackage);
  }

  private static void reportApp(Type type, String packageName, String source, boolean autoChange, boolean predownload,
      ViewLogPackage viewLogPackage) {
    AppStatusPackage appStatusPackage =
        new AppStatusPackage.Builder(buildStatus(type, packageName, autoChange, predownload)).build();
    report(type, source, ContentPackage.Type.APP, packageName, appStatusPackage, viewLogPackage);
  }
  
  private static AppStatusPackage buildStatus(Type type, String packageName, boolean autoChange, boolean predownload) {
    AppStatusPackage.Builder builder = new AppStatusPackage.Builder();
    // The state is read when the report is made, so a download report shows whether some version
    // is already installed.
    if (AppManager.getInstance().getAppState(packageName) == AppManager.AppState.INSTALLED) {
      builder.is_installed(true);
      builder.app_version_code(getVersionCode(packageName));
    } else {
      builder.is_installed(false);
    }
    // Both callers here pass DOWNLOAD or INSTALL, so the predownload flag is always set.
    if (type == Type.DOWNLOAD || type == Type.INSTALL) {
      builder.is_predownload(predownload);
    }
    // Both callers pass autoChange false, so the pattern here is always MANUAL.
    builder.pattern(autoChange ? Pattern.AUTO : Pattern.MANUAL);
    return builder.build();
  }
  
  private static Integer getVersionCode(String packageName) {
    LocalAppInfo localApp = AppManager.getInstance().getLocalAppInfo(packageName);
    // Yields a null version code when no local info exists, even if the state says installed.
    return localApp == null ? null : localApp.getVersionCode();
  }
}
