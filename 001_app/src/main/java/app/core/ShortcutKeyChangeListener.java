package app.core;

class ShortcutKeyChangeListener implements LocalConfigStore.KeyChangeListener {

  final ShortcutManager shortcutManager;

  ShortcutKeyChangeListener(ShortcutManager paramShortcutManager) {
    this.shortcutManager = paramShortcutManager;
  }

  @Override
  public void onKeyChanged(String paramString)
  {
    // Only the two keys the shortcut tasks read cause a rebuild; any other key is ignored.
    switch (paramString) {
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
