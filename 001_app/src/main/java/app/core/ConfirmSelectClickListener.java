/*
 * Follow-up for the apply dialog: applies the res path of the entry currently bound to the
 * wallpaper item's presenter, read through the click handler at click time rather than when this
 * listener was built.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.WallpaperCustomActivity;

class ConfirmSelectClickListener implements View.OnClickListener
{
    final WallpaperItemClickHandler owner;
    ConfirmSelectClickListener (WallpaperItemClickHandler owener)
    {
        this.owner = owener;
    }

    @Override
    public void onClick(View v) {
        WallpaperCustomActivity.WallpaperController.applyWallpaperPath((WallpaperCustomActivity.WallpaperController)owner.owner.getData(),
                ((WallpaperEntry)owner.owner.getValue()).wallpaper.res);
    }
}
