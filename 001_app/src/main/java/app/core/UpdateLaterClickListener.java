/*
 * Handles the later choice: it dismisses the dialog, stores the offered version and the current
 * time as ignored so shouldNotify holds it back for three days, then finishes the client.
 */
package app.core;

import android.content.DialogInterface;

import com.brarofen.update.toolkit.UpdateClient;

public class UpdateLaterClickListener implements DialogInterface.OnClickListener {

  final UpdateClient client;

  public UpdateLaterClickListener(UpdateClient client) {
    this.client = client;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    UpdateNotifier.saveLastVersion(UpdateClient.getUpdateManager(client).getUpdateInfo().getVersion());
    client.finish();
  }

}
