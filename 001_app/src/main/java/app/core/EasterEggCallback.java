/*
 * Second stage of loading wallpaper categories. It receives the easter-egg categories, appends
 * them to the list that already holds the regular ones, and gives the adapter the combined list
 * passed through WallpaperHelper.partition with size 3. The activity and refresh flag come from
 * the WallpaperCategoryCallback that created it. When refresh is set, it posts settings for the
 * easter-egg entry.
 */
package app.core;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.context.config.item.WallpaperCategory;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperSettingActivity;

import java.util.List;

class EasterEggCallback implements OnlineConfig.ItemsCallback<WallpaperCategory> {

  final WallpaperCategoryCallback owner;
  final List results;

  EasterEggCallback(WallpaperCategoryCallback callback, List categories) {
    super();
    owner = callback;
    results = categories;
  }

  @Override
  public void onItems(List<WallpaperCategory> items) {
    // Results that arrive after the activity has started finishing are dropped, and the settings
    // post is skipped too.
    if (owner.activity.isFinishing()) {
      return;
    }
    // With an empty result, the adapter keeps the rows the owner already set.
    if (!ListUtils.isEmpty(items)) {
      results.addAll(items);
      WallpaperSettingActivity.getAdapter(owner.activity).setItems(WallpaperHelper.partition(results, 3));
    }
    if (owner.refresh) {
      RoshanApplication.getProcessConfig().getOnlineConfig().postSettings(
          RoshanApplication.getProcessConfig().getApiContext(),
          Entry.Wallpaper.WALLPAPERS_EASTER_EGGS
      );
    }
  }
}
