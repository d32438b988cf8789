/*
 * Routes clicks on the negative button to the dialog's shared buttonClickListener, read at click
 * time.
 */
package app.core;

import android.view.View;

class NegativeButtonForwarder implements View.OnClickListener {
    final CustomAlertDialog dialog;

    NegativeButtonForwarder(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.buttonClickListener.onClick(v);
    }
}
