/*
 * Handles the cancel button of the delete dialog. It closes the dialog without touching the entry,
 * so nothing is deleted.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;

class WallpaperDialogDismissListener implements View.OnClickListener
{
    final AlertDialog dialog;
    final WallpaperItemPresenter owner;
    WallpaperDialogDismissListener(WallpaperItemPresenter owner, AlertDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
