/*
 * Handles a click on any dialog button or the close view. It copies the Message stored for the
 * clicked button and sends it, then asks the dialog to post its dismiss message. If both go to the
 * dialog's handler, the listener callback therefore runs before the dialog closes.
 */
package app.core;

import android.os.Message;
import android.view.View;

class DialogButtonListener implements View.OnClickListener {
    final CustomAlertDialog dialog;

    DialogButtonListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {

        Message m = null;
        if (v == dialog.positiveButton && dialog.positiveMessage != null) {
            // Message.obtain copies the stored message, because sendToTarget gives the sent one up
            // for recycling and the original is still needed for later clicks.
            m = Message.obtain(dialog.positiveMessage);
        } else if (v == dialog.negativeButton && dialog.negativeMessage != null) {
            m = Message.obtain(dialog.negativeMessage);
        } else if (v == dialog.neutralButton && dialog.neutralMessage != null) {
            m = Message.obtain(dialog.neutralMessage);
        }

        if (m != null) {
            m.sendToTarget();
        }

        // Post a message so we dismiss the dialog after the above message is
        // handled.
        dialog.sendDismissMessage();
    }
}
