/*
 * Finishes the update client when its dialog is cancelled, without storing the version as ignored
 * as UpdateCancelListener does.
 */
package app.core;

import android.content.DialogInterface;

import com.brarofen.update.toolkit.UpdateClient;

public class UpdateDialogCancelListener implements DialogInterface.OnCancelListener {

  final UpdateClient client;

  public UpdateDialogCancelListener(UpdateClient client) {
    this.client = client;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    client.finish();
  }

}
