/*
 * Deletes a wallpaper entry's thumbnail and full-size files on the AsyncTask background thread.
 * Then, on the main thread, it refreshes the wallpaper list of the activity that owns the
 * controller.
 */
package app.core;

import android.os.AsyncTask;

import com.brarofen.roshan.snaplock.activity.settings.WallpaperCustomActivity;

public class WallpaperDeleteTask extends AsyncTask<Void, Void, Void>
{
    final WallpaperEntry item;
    final WallpaperCustomActivity.WallpaperController holder;
    public WallpaperDeleteTask(WallpaperCustomActivity.WallpaperController holder, WallpaperEntry item)
    {
        this.holder = holder;
        this.item = item;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return deleteFiles(voids);
    }

    @Override
    protected void onPostExecute(Void v)
    {
        onDeleted(v);
    }

    protected Void deleteFiles(Void... v){
        // The thumbnail file goes first, then the res file; the entry object itself is left
        // unchanged.
        FileUtils.deleteFile(item.wallpaper.thumb);
        FileUtils.deleteFile(item.wallpaper.res);
        return null;
    }

    protected void onDeleted(Void v)
    {
        super.onPostExecute(v);
        // The refresh is skipped when the activity is already finishing, so a closing screen is
        // not updated.
        if (WallpaperCustomActivity.WallpaperController.getOwner(holder).isFinishing())
            return;
        WallpaperCustomActivity.refreshWallpapers(WallpaperCustomActivity.WallpaperController.getOwner(holder));
    }

}
