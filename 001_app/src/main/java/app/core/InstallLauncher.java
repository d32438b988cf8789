/*
 * Drains an InstallQueue's pending installs and opens the system package installer for each queued
 * file. The pending list is copied and cleared under its own lock, so entries queued while
 * launching wait for the next run, and each package name is added to the shared installingPackages
 * set before any activity starts. Listeners are told in the finally block, so they hear of the
 * launch even when starting the activity throws.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;

import com.brarofen.base.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

class InstallLauncher implements Runnable {

  InstallLauncher(final InstallQueue installQueue) {
    this.installQueue = installQueue;
  }

  final InstallQueue installQueue;

  @Override
  public void run() {
    final List<InstallQueue.PendingInstall> installs;
    synchronized (installQueue.pendingInstalls) {
      installs = new ArrayList<InstallQueue.PendingInstall>(installQueue.pendingInstalls);
      installQueue.pendingInstalls.clear();
    }
    final Intent[] intents = new Intent[installs.size()];
    int i = 0;
    synchronized (InstallQueue.installingPackages) {
      // 将当前安装包名加入到安装队列
      for (InstallQueue.PendingInstall install : installs) {
        final Uri data = InstallQueue.toFileUri(install.filePath);
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        intents[i++] = intent;
        InstallQueue.installingPackages.add(install.packageName);
      }
    }
    try {
      // From API 11 the whole batch starts with one startActivities call; older devices start each
      // intent in turn.
      if (SystemUtil.isApiLevelAtLeast(11)) {
        installQueue.context.startActivities(intents);
      } else {
        for (Intent intent : intents) {
          installQueue.context.startActivity(intent);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      for (InstallQueue.PendingInstall install : installs) {
        if (install.listener != null) {
          install.listener.onInstallLaunched(install.info);
        }
      }
    }
  }
}
