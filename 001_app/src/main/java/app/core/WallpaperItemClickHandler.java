/*
 * Handles taps on a wallpaper tile by the bound entry's index. The add entry opens the picker. Any
 * other entry applies its res path at once, or, in today mode, first asks through the apply
 * dialog.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperCustomActivity;

class WallpaperItemClickHandler extends ClickListener
{
    final WallpaperItemPresenter owner;
    WallpaperItemClickHandler(WallpaperItemPresenter owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean shouldHandleClick(View view) {
        // The entry is read at click time, so a presenter that has been rebound acts on its
        // current entry.
        WallpaperEntry entry = (WallpaperEntry)owner.getValue();
        switch (entry.index)
        {
            case 5:
                WallpaperCustomActivity.WallpaperController.openPicker((WallpaperCustomActivity.WallpaperController)owner.getData());
                logClickEvent(view, Logger.Module.SETTINGS, ViewLogPackage.Element.COVER,
                        ViewLogPackage.Action.OPEN, "add", null);
                break;
            default:
                boolean isToday = WallpaperCustomActivity.WallpaperController.isToday((WallpaperCustomActivity.WallpaperController)owner.getData());
                if (isToday) {
                    // In today mode nothing is applied here: the dialog's confirm resets today and
                    // then ConfirmSelectClickListener applies the path. The early return also
                    // skips the selection log.
                    owner.showApplyDialog(new ConfirmSelectClickListener(this));
                    return false;
                }
                else{
                    WallpaperCustomActivity.WallpaperController.applyWallpaperPath((WallpaperCustomActivity.WallpaperController)owner.getData(),
                            ((WallpaperEntry)owner.getValue()).wallpaper.res);

                    // In this branch logging follows the apply, so every logged select had its
                    // path applied first.
                    logClickEvent(view, Logger.Module.SETTINGS, ViewLogPackage.Element.COVER,
                            ViewLogPackage.Action.SELECT,
                            WallpaperCustomActivity.WallpaperTypeAdapter.typeToName(((WallpaperEntry) owner.getValue()).index),
                            null);
                }
        }
        return true;
    }
}
