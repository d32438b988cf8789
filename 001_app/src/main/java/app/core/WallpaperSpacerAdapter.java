/*
 * Holder factory that produces a blank spacer view for the wallpaper settings list. The view is
 * one pixel wide and as tall as the margin_xhuge dimension.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperSettingActivity;

public class WallpaperSpacerAdapter extends HeaderFooterAdapter.HolderFactory {

  final WallpaperSettingActivity activity;

  public WallpaperSpacerAdapter(WallpaperSettingActivity settingActivity) {
    super();
    activity = settingActivity;
  }

  @Override
  public Presenter createHolder(ViewGroup parent) {
    View view = new View(parent.getContext());
    // The view is built from the parent's context and resources, not from the stored activity.
    view.setLayoutParams(new ViewGroup.LayoutParams(
        1,
        parent.getResources().getDimensionPixelSize(R.dimen.margin_xhuge)
    ));
    return new Presenter(view);
  }
}
