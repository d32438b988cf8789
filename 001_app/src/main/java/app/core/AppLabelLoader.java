/*
 * Callable that resolves one package's display label and stores it in a map shared with other
 * loaders, keyed by package name.
 */
package app.core;

import android.content.pm.PackageInfo;

import com.brarofen.appmanager.AppManager;

import java.util.Map;
import java.util.concurrent.Callable;

public class AppLabelLoader implements Callable<Void> {
    final AppManager manager;
    final PackageInfo info;
    final Map map;

    public AppLabelLoader(AppManager manager, PackageInfo info, Map map) {
        this.manager = manager;
        this.info = info;
        this.map = map;
    }

    @Override
    public Void call() {
        return loadLabel();
    }

    public Void loadLabel() {
        CharSequence label;
        // A RuntimeException while loading the label is logged and the package is simply left out
        // of the map.
        try {
            label = info.applicationInfo.loadLabel(AppManager.getContext().getPackageManager());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        // Writes lock on the map itself because several loaders may fill it; the Void result is
        // always null.
        synchronized (map) {
            map.put(info.packageName, label.toString());
        }
        return null;
    }
}
