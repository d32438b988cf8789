/*
 * Handles the delete icon of a wallpaper item: it reads the entry bound to the presenter at click
 * time and opens that entry's delete dialog.
 */
package app.core;

import android.view.View;

class DeleteIconClickHandler extends ClickListener
{
    final WallpaperItemPresenter owner;
    DeleteIconClickHandler(WallpaperItemPresenter owner){
        this.owner = owner;
    }

    @Override
    public boolean shouldHandleClick(View view) {
        WallpaperEntry item = (WallpaperEntry)owner.getValue();
        owner.showDeleteDialog(item);
        return false;
    }
}
