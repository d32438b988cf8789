/*
 * Fixed app configuration handed to the image cache initializer. Most getters return constants or
 * null and both hooks do nothing. The context, data path and analytics tracker come from the host,
 * and the version comes from the application's process info.
 */
package app.core;

import android.content.Context;
import android.os.Environment;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.logv3.model.packages.ClientPackage;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.snaplock.activity.SceneGlanceActivity;

class SnaplockConfig implements AppConfigProvider {
    final ModuleHost host;

    SnaplockConfig(ModuleHost host) {
        this.host = host;
    }

    @Override
    public ClientPackage.Product getProduct() {
        return ClientPackage.Product.SNAPLOCK;
    }

    @Override
    public String getProductName() {
        return "snaplock";
    }

    @Override
    public Class<?> getLaunchActivity() {
        return SceneGlanceActivity.class;
    }

    @Override
    public AnalyticsTracker getAnalyticsTracker() {
        // A new tracker is built on every call, bound to the host's application context.
        return new AnalyticsTracker(host.appContext, "UA-00000000-0", "roshan:/");
    }

    @Override
    public String getBaseName() {
        return "roshan";
    }

    @Override
    public Class<?> getSplashActivity() {
        // Callers get null here and from the other null-returning getters, so they must cope with
        // a missing value.
        return null;
    }

    @Override
    public String getDisplayName() {
        // Delegates to getBaseName so both names always match.
        return getBaseName();
    }

    @Override
    public SystemUtil.InstallOption getInstallOption() {
        return null;
    }

    @Override
    public String getDataDir() {
        // Built under the system data directory with the host's app name as the last path segment,
        // so each host gets its own folder.
        return Environment.getDataDirectory() + "/data/com.example.roshan/files/" + host.getAppName();
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public RequestExecutor getConfigBundle() {
        return null;
    }

    @Override
    public StorageMarker getExtraConfig() {
        return null;
    }

    @Override
    public boolean isDebugLogging() {
        return false;
    }

    @Override
    public String getAppVersion() {
        return RoshanApplication.getProcessInfo().getUserAgent();
    }

    @Override
    public String getPreference(String key) {
        return null;
    }

    @Override
    public boolean isFeatureEnabled(String fromStringKey) {
        return false;
    }

    /**
     * Both hooks ignore their arguments and do nothing.
     */
    @Override
    public void onIdleTimeout(long currentTimeMs) {

    }

    @Override
    public void onEvent(String category, String action, String label) {

    }

    @Override
    public Context getContext() {
        return host.appContext;
    }
}
