/*
 * Binds one WallpaperCategory to a cell of the wallpaper settings list. It loads the category
 * thumbnail into the cover image, shows the title, and sets an OpenGalleryListener that opens that
 * category.
 */
package app.core;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.context.config.item.WallpaperCategory;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperSettingActivity;

public class WallpaperCategoryBinder extends ListPresenter.ItemPresenter {

  final WallpaperSettingActivity.WallpaperCategoryItemAdapter parent;

  public WallpaperCategoryBinder(WallpaperSettingActivity.WallpaperCategoryItemAdapter wallpapercategoryitemadapter) {
    super();
    parent = wallpapercategoryitemadapter;
  }

  @Override
  public void bindValue(Object v) {
    bindCategory((WallpaperCategory)v);
  }

  public void bindCategory(WallpaperCategory category) {
    // A null category makes the cell INVISIBLE rather than GONE, so the cell still takes up its
    // space.
    if (category == null) {
      getViewHelper().setVisibility(4);
      return;
    }
    // The cell is set back to VISIBLE because an earlier null bind may have hidden it.
    getViewHelper().setVisibility(0);
    RoshanApplication.getProcessConfig().getImageLoader().loadImage(
        getViewHelper().find(R.id.cover).asImageView(),
        category.thumb,
        R.color.transparent
    );
    getViewHelper().find(R.id.title).setVisibility(0).setText(category.getProperTitle());
    // A new listener is created on every bind, so a click always opens the category bound most
    // recently.
    getViewHelper().setOnClickListener(new OpenGalleryListener(this, category));
  }
}
