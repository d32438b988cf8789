/*
 * First stage of loading wallpaper categories. It shows the regular categories in the activity's
 * adapter at once and, if refresh is set, posts settings for the wallpapers entry. Only when the
 * easter_eggs_unlocked flag is true does it fetch the easter-egg entry. That fetch is handled by
 * EasterEggCallback, which reads this object's activity and refresh flag and appends its results
 * to the list built here.
 */
package app.core;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.context.config.item.WallpaperCategory;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperSettingActivity;

import java.util.ArrayList;
import java.util.List;

public class WallpaperCategoryCallback implements OnlineConfig.ItemsCallback<WallpaperCategory> {

  final WallpaperSettingActivity activity;
  final boolean refresh;

  public WallpaperCategoryCallback(WallpaperSettingActivity settingActivity, boolean z) {
    super();
    activity = settingActivity;
    refresh = z;
  }

  @Override
  public void onItems(List<WallpaperCategory> items) {
    // Once the activity is finishing, nothing is shown, posted or fetched.
    if (activity.isFinishing()) {
      return;
    }
    (WallpaperSettingActivity.getAdapter(activity)).setItems(WallpaperHelper.partition(items, 3));
    if (refresh) {
      RoshanApplication.getProcessConfig().getOnlineConfig()
          .postSettings(RoshanApplication.getProcessConfig().getApiContext(), Entry.Wallpaper.WALLPAPERS);
    }
    if (!RoshanApplication.getEnvironment().getBoolean("easter_eggs_unlocked", false)) {
      return;
    }
    // Easter-egg categories are appended to a copy of the regular ones
    List<WallpaperCategory> allCategories = new ArrayList<WallpaperCategory>();
    // A null items list still leads to the easter-egg fetch, which then starts from an empty list.
    if (items != null) {
      allCategories.addAll(items);
    }
    RoshanApplication.getProcessConfig().getOnlineConfig().fetchItems(
        Entry.Wallpaper.WALLPAPERS_EASTER_EGGS,
        new EasterEggCallback(this, allCategories)
    );
  }
}
