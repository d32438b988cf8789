/*
 * Confirm action for the today-mode dialog that a wallpaper item raises: it starts that item's
 * download and selects it.
 */
package app.core;

import android.view.View;

class ApplyDialogClickListener
  implements View.OnClickListener
{
  final ApplyWallpaperClickListener owner;

  ApplyDialogClickListener(ApplyWallpaperClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View view)
  {
    this.owner.owner.applyWallpaper();
  }
}
