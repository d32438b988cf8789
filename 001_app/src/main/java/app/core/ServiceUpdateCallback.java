/*
 * Receives update callbacks for RemoteUpdateService, and only two events do anything. A finished
 * download becomes a notification whose tap sends an install intent back to the service. The
 * notification passes true, so the priority filter in UpdateNotifier is skipped. A positive Wi-Fi
 * answer restarts the download using the service's stored update info and params.
 */
package app.core;

import android.content.Intent;
import android.os.RemoteException;

import com.brarofen.update.RemoteUpdateService;
import com.brarofen.update.aidl.IUpdateCallback;
import com.brarofen.update.protocol.UpdateInfo;

public class ServiceUpdateCallback extends IUpdateCallback.Stub {

  final RemoteUpdateService updateService;

  public ServiceUpdateCallback(RemoteUpdateService updateService) {
    this.updateService = updateService;
  }

  @Override
  public void onUpdateInfo(UpdateInfo updateInfo) {
  }

  @Override
  public void onCheckComplete() {
  }

  @Override
  public void onProgress(int progress) {
  }

  @Override
  public void onUpdateDownloaded(UpdateInfo updateInfo, String path) {
    Intent intent =
        UpdateIntents.buildInstallIntent(updateService.getApplicationContext(),
            RemoteUpdateService.class,
            path);
    UpdateNotifier.showUpdateNotification(updateService.getApplicationContext(), intent,
        updateInfo, true);
  }

  @Override
  public void onWifiResult(boolean result) {
    if (result) {
      try {
        // The flag is cleared on the shared params object before that same object is passed to
        // startDownload, so the restarted download carries the new value.
        RemoteUpdateService.getUpdateParams(updateService).downloadInstallerOnlyOnWifi = false;
        RemoteUpdateService.getRemoteService(updateService).startDownload(
            RemoteUpdateService.getUpdateInfo(updateService),
            RemoteUpdateService.getUpdateParams(updateService));
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }
}
