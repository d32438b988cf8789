/*
 * Routes clicks on the dialog's close view to the dialog's shared buttonClickListener, which is
 * read at click time.
 */
package app.core;

import android.view.View;

class CloseButtonForwarder implements View.OnClickListener {
    final CustomAlertDialog dialog;

    CloseButtonForwarder(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.buttonClickListener.onClick(v);
    }
}
