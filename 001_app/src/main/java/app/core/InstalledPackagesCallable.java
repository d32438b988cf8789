/*
 * Callable wrapper that loads PackageInfo objects for a list of packages through
 * AppManager.loadPackageInfos, so the query can be submitted to an executor; call simply returns
 * what queryPackages returns.
 */
package app.core;

import android.content.pm.PackageInfo;

import com.brarofen.appmanager.AppManager;

import java.util.List;
import java.util.concurrent.Callable;

public class InstalledPackagesCallable
  implements Callable
{
  public InstalledPackagesCallable(AppManager appManager, List queryList)
  {
    this.manager = appManager;
    this.packages = queryList;
  }

  @Override
  public Object call()
  {
    return queryPackages();
  }

  public List<PackageInfo> queryPackages() {
    return AppManager.loadPackageInfos(this.manager, this.packages);
  }

  final AppManager manager;
  final List packages;
}
