/*
 * Handles the install choice on the update dialog: it dismisses the dialog, moves the client to
 * the download-and-install step, and only then starts the update through the client's update
 * manager.
 */
package app.core;

import android.content.DialogInterface;

import com.brarofen.update.toolkit.UpdateClient;

public class UpdateInstallClickListener implements DialogInterface.OnClickListener {

  final UpdateClient client;

  public UpdateInstallClickListener(UpdateClient client) {
    this.client = client;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    UpdateClient.setStep(client, UpdateClient.Step.DOWNLOAD_AND_INSTALL);
    UpdateClient.getUpdateManager(client).startUpdate();
  }

}
