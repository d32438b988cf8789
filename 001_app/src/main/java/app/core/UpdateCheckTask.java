/*
 * Starts one update check on RemoteUpdateService. Without a network connection it logs and asks
 * the service to schedule another check 5000 ms later. Otherwise it prepares the service, marks it
 * as checking, and hands the params' check protocol and the service's listener to the update
 * checker.
 */
package app.core;

import com.brarofen.update.RemoteUpdateService;

public class UpdateCheckTask implements Runnable {

  public UpdateCheckTask(final RemoteUpdateService updateService) {
    this.updateService = updateService;
  }

  final RemoteUpdateService updateService;

  @Override
  public void run() {
    // Skip while a check is running and the counter is not zero
    if (RemoteUpdateService.isChecking(updateService)
        && RemoteUpdateService.getCheckCount(updateService) != 0) {
      return;
    }
    if (!NetworkUtil.isNetworkConnected(updateService.getApplicationContext())) {
      DebugLog.log(RemoteUpdateService.getTag(), "Network is not connected");
      RemoteUpdateService.scheduleCheck(updateService, 5000L);
      return;
    }
    RemoteUpdateService.prepareCheck(updateService);
    RemoteUpdateService.setChecking(updateService, true);
    // The checking flag is already set when this early return happens, so missing params or a
    // missing checker leave the service marked as checking.
    if (RemoteUpdateService.getUpdateParams(updateService) == null
        || RemoteUpdateService.getUpdateChecker(updateService) == null) {
      return;
    }
    RemoteUpdateService.getUpdateChecker(updateService).check(
        RemoteUpdateService.getUpdateParams(updateService).checkUpdateProtocol,
        RemoteUpdateService.getCheckListener(updateService));
  }
}
