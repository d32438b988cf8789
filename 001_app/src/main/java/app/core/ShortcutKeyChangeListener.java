/*
 * Relays local config key changes to the shortcut manager: "default_camera" restarts the camera
 * shortcut task, "app_shortcut" restarts the apps task, and other keys are ignored.
 */
package app.core;

class ShortcutKeyChangeListener implements LocalConfigStore.KeyChangeListener {

  final ShortcutManager shortcutManager;

  ShortcutKeyChangeListener(ShortcutManager shortcutManager) {
    this.shortcutManager = shortcutManager;
  }

  @Override
  public void onKeyChanged(String key)
  {
    switch (key) {
      default: break;
      case "default_camera":
        ShortcutManager.startCameraTaskFor(this.shortcutManager);
        break;
      case "app_shortcut":
        ShortcutManager.startAppsTaskFor(this.shortcutManager);
        break;
    }
  }
}
