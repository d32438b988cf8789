/*
 * Implements the remote update service's binder interface by turning each incoming call into a
 * message on the RemoteUpdateService handler, so the work runs on that handler's thread instead of
 * the binder thread. Calls that carry data pack their arguments into a list in a fixed order,
 * which the handler must unpack the same way. Message codes 1 to 4 select check, download, stop
 * and finish.
 */
package app.core;

import com.brarofen.update.RemoteUpdateService;
import com.brarofen.update.aidl.IUpdateCallback;
import com.brarofen.update.aidl.IUpdateRemoteService;
import com.brarofen.update.aidl.UpdateParams;
import com.brarofen.update.protocol.UpdateInfo;

import java.util.ArrayList;

public class RemoteServiceBinder extends IUpdateRemoteService.Stub {

  final RemoteUpdateService updateService;

  public RemoteServiceBinder(RemoteUpdateService updateService) {
    this.updateService = updateService;
  }

  @Override
  public void startCheck(IUpdateCallback callback, UpdateParams updateParams) {
    ArrayList<Object> args = new ArrayList<Object>();
    args.add(callback);
    args.add(updateParams);
    RemoteUpdateService.getHandler(updateService).obtainMessage(1, args)
        .sendToTarget();
  }

  @Override
  public void startDownload(UpdateInfo updateInfo, UpdateParams updateParams) {
    ArrayList<Object> args = new ArrayList<Object>();
    args.add(updateInfo);
    args.add(updateParams);
    RemoteUpdateService.getHandler(updateService).obtainMessage(2, args)
        .sendToTarget();
  }

  @Override
  public void stopUpdate() {
    RemoteUpdateService.getHandler(updateService).obtainMessage(3)
        .sendToTarget();
  }

  @Override
  public void finishUpdate() {
    RemoteUpdateService.getHandler(updateService).obtainMessage(4)
        .sendToTarget();
  }

}
