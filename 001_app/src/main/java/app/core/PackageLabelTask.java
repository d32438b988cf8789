/*
 * Callable that looks up one package's label through the shared InstanceHolder instance, stores it
 * in a map keyed by package name and returns null.
 */
package app.core;

import android.content.pm.PackageInfo;

import com.brarofen.appmanager.AppManager;

import java.util.Map;
import java.util.concurrent.Callable;

public class PackageLabelTask implements Callable {

  final AppManager appManager;
  final PackageInfo info;
  final Map cache;

  public PackageLabelTask(AppManager appManager, PackageInfo info, Map cache) {
    this.appManager = appManager;
    this.info = info;
    this.cache = cache;
  }

  @Override
  public Object call() {
    return cacheLabel();
  }

  public Void cacheLabel() {
    String label = InstanceHolder.getInstance().getLabel(info.packageName);
    // Locks on the map itself because several tasks may write to the same map concurrently.
    synchronized (cache) {
      cache.put(info.packageName, label);
    }
    return null;
  }
}
