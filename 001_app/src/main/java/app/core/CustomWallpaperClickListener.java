/*
 * Opens the custom wallpaper screen from the settings header item and logs the tap as opening a
 * list item.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperCustomActivity;

class CustomWallpaperClickListener extends ClickListener
{
  final WallpaperHeaderViewHolder owner;

  CustomWallpaperClickListener(WallpaperHeaderViewHolder holder)
  {
    this.owner = holder;
  }

  @Override
  public boolean shouldHandleClick(View view)
  {
    // The activity comes from the header adapter, reached through the view holder that created
    // this listener, and it also serves as the Intent's context.
    this.owner.adapter.activity.startActivity(new Intent(this.owner.adapter.activity, WallpaperCustomActivity.class));
    logClickEvent(view, Logger.Module.SETTINGS, ViewLogPackage.Element.LIST_ITEM, ViewLogPackage.Action.OPEN, "custom_wallpaper", null);
    return true;
  }
}
