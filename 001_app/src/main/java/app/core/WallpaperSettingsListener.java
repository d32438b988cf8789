/*
 * Reacts to wallpaper settings changes by posting event 3 on the host's event bus and reloading
 * the presenter. Changes to "wallpaper_url" or "wallpaper_today_path" also log a set-as-wallpaper
 * task event. Other keys are ignored.
 */
package app.core;

import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.TaskEvent;

class WallpaperSettingsListener implements LocalConfigStore.KeyChangeListener {
  final WallpaperPresenter presenter;

  WallpaperSettingsListener(WallpaperPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onKeyChanged(String key) {
    switch (key) {
      case "wallpaper_url":
    case "wallpaper_today_path":
        presenter.host.getEventBus().postEvent(
            new IntObjectTuple(3, null)
        );
        presenter.reload();
        ServiceLocator.getInstance().getLogger().logTaskEvent(
            new TaskEvent.Builder().action(TaskEvent.Action.SET_AS_WALLPAPER),
            new ExtraPackage.Builder());
        break;
      case "wallpaper_today":
        // Turning today mode on before any today path is stored does nothing here; the reload
        // comes later, when "wallpaper_today_path" changes.
        if (presenter.host.getLocalConfigStore().getBoolean("wallpaper_today", false) &&
            !presenter.host.getLocalConfigStore().hasKey("wallpaper_today_path")) {
          break;
        }
        presenter.host.getEventBus().postEvent(
            new IntObjectTuple(3, null)
        );
        presenter.reload();
        break;
      default:
        break;
    }
  }
}
