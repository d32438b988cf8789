/*
 * Handles the cancel button of the apply dialog. It only dismisses the dialog, so neither the
 * today reset nor the follow-up listener runs.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickHandler extends ClickListener
{
    final AlertDialog dialog;
    final WallpaperItemPresenter owner;

    DismissDialogClickHandler(WallpaperItemPresenter owner, AlertDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public boolean shouldHandleClick(View view) {
        dialog.dismiss();
        return false;
    }
}
