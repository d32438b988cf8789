/*
 * Builds the wallpaper grid off the main thread and hands it to the activity's adapter. Entries
 * are ordered add tile, local wallpapers, built-in, then system, and grouped into rows of two.
 */
package app.core;

import android.os.AsyncTask;

import com.brarofen.roshan.snaplock.activity.settings.WallpaperCustomActivity;

import java.util.ArrayList;
import java.util.List;

public class WallpaperLoadTask extends AsyncTask<Void, Void, List<List<WallpaperEntry>>>
{
    final WallpaperCustomActivity activity;

    public WallpaperLoadTask(WallpaperCustomActivity activity){
        this.activity = activity;
    }

    @Override
    protected List<List<WallpaperEntry>> doInBackground(Void[] voids) {
        return loadItems(voids);
    }

    @Override
    protected void onPostExecute(List<List<WallpaperEntry>> partitions)
    {
        showItems(partitions);
    }

    protected List<List<WallpaperEntry>> loadItems(Void... v){
        List<WallpaperEntry> items = new ArrayList<WallpaperEntry>();
        WallpaperEntry custom = new WallpaperEntry(5, null, null);
        items.add(custom);
        List<WallpaperEntry> locals = WallpaperHelper.listLocalWallpapers();

        items.addAll(locals);
        WallpaperEntry builtIn = new WallpaperEntry(4, null, WallpaperHelper.getBuiltInWallpaperPath());
        items.add(builtIn);
        WallpaperEntry system = new WallpaperEntry(0, null, "system");
        // Only the system entry carries a thumbnail bitmap, which the presenter shows directly
        // instead of loading a file.
        system.thumbnail = WallpaperHelper.getWallpaperThumbnail();
        items.add(system);

        // two entries per row
        List<List<WallpaperEntry>> rows = WallpaperHelper.partition(items, 2);
        // Example: three local wallpapers make six entries, which come out as three rows.
        return rows;
    }

    protected void showItems(List<List<WallpaperEntry>> partitions)
    {
        super.onPostExecute(partitions);

        // Null rows or a finishing activity skip the update, so the adapter of a closing screen is
        // not touched.
        if (partitions == null || activity.isFinishing())
            return;
        WallpaperCustomActivity.getAdapter(activity).setItems(partitions);
    }



}
