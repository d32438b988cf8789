/*
 * Handles the confirm button of the apply dialog: it resets the controller's today state, closes
 * the dialog, and then runs the optional follow-up listener with the same view.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.WallpaperCustomActivity;

class ConfirmDialogClickHandler extends ClickListener
{
    final AlertDialog dialog;
    final WallpaperItemPresenter owner;
    final View.OnClickListener listener;
    ConfirmDialogClickHandler(WallpaperItemPresenter owner, AlertDialog dialog,
                              View.OnClickListener listener){
        this.owner = owner;
        this.dialog = dialog;
        this.listener = listener;
    }


    @Override
    public boolean shouldHandleClick(View view) {
        // Today is reset before the follow-up runs, so a follow-up that applies a wallpaper sees
        // the reset state; with a null listener the click only resets and dismisses.
        WallpaperCustomActivity.WallpaperController.resetToday((WallpaperCustomActivity.WallpaperController)owner.getData());
        dialog.dismiss();
        if (listener != null)
            listener.onClick(view);
        return false;
    }
}
