/*
 * Handles the confirm button of the delete dialog. It asks the controller to delete the entry
 * captured when the dialog was built, then closes the dialog.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.WallpaperCustomActivity;

class DeleteConfirmClickListener implements View.OnClickListener
{
    final AlertDialog dialog;
    final WallpaperEntry item;
    final WallpaperItemPresenter owner;

    DeleteConfirmClickListener(WallpaperItemPresenter owner, WallpaperEntry item, AlertDialog dialog)
    {
        this.owner = owner;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Deletion is requested before dismiss, so the dialog stays up until that call returns.
        WallpaperCustomActivity.WallpaperController.deleteWallpaper((WallpaperCustomActivity.WallpaperController)owner.getData(), item);
        dialog.dismiss();
    }
}
