/*
 * Click handler for a wallpaper category cover. It starts WallpaperGalleryActivity from the
 * clicked view's context with the category attached as a Serializable or Parcelable extra, then
 * logs an open event on the cover element.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.context.config.item.WallpaperCategory;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperGalleryActivity;

class OpenGalleryListener extends ClickListener {

  final WallpaperCategoryBinder binder;
  final WallpaperCategory category;

  OpenGalleryListener(WallpaperCategoryBinder categoryBinder, WallpaperCategory wallpaperCategory) {
    super();
    binder = categoryBinder;
    category = wallpaperCategory;
  }

  @Override
  public boolean shouldHandleClick(View v) {
    Intent intent = new Intent(v.getContext(), WallpaperGalleryActivity.class);
    intent.putExtra("roshan.wandoujia.com.EXTRA_CATEGORY", category);
    v.getContext().startActivity(intent);
    // The logged title is read from the binder's current value, while the intent uses the category
    // captured when this listener was created at bind time.
    logClickEvent(
        v,
        Logger.Module.SETTINGS,
        ViewLogPackage.Element.COVER,
        ViewLogPackage.Action.OPEN,
        ( (WallpaperCategory)binder.getValue()).getProperTitle(),
        null
    );
    // Returning true reports the click to ClickListener as handled.
    return true;
  }
}
