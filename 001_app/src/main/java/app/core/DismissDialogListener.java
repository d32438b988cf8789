/*
 * Dialog button listener that only dismisses the dialog; it serves as the cancel button of the
 * open-in-browser dialog.
 */
package app.core;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final VideoRedirectPresenter owner;

    DismissDialogListener(VideoRedirectPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
