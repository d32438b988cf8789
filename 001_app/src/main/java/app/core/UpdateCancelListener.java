/*
 * When the update dialog is cancelled, stores the offered version and the current time as ignored,
 * which starts the three-day pause in UpdateNotifier, then finishes the client.
 */
package app.core;

import android.content.DialogInterface;

import com.brarofen.update.toolkit.UpdateClient;

public class UpdateCancelListener implements DialogInterface.OnCancelListener {

  final UpdateClient client;

  public UpdateCancelListener(UpdateClient client) {
    this.client = client;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    UpdateNotifier.saveLastVersion(UpdateClient.getUpdateManager(client).getUpdateInfo().getVersion());
    client.finish();
  }

}
