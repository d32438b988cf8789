/*
 * Routes clicks on the neutral button to the dialog's shared buttonClickListener, read at click
 * time.
 */
package app.core;

import android.view.View;

class NeutralButtonForwarder implements View.OnClickListener {
    final CustomAlertDialog dialog;

    NeutralButtonForwarder(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.buttonClickListener.onClick(v);
    }
}
