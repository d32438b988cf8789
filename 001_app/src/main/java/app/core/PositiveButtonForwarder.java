/*
 * Routes clicks on the positive button to the dialog's shared buttonClickListener, read at click
 * time.
 */
package app.core;

import android.view.View;

class PositiveButtonForwarder implements View.OnClickListener {
    final CustomAlertDialog dialog;

    PositiveButtonForwarder(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.buttonClickListener.onClick(v);
    }
}
