/*
 * Runs on each change to the stored config: it reloads the value and forwards the result through
 * `ConfigCallback`.
 */
package app.core;

class ConfigListener implements PrefStore.OnChangeListener {
  final DailyWallpaperManager owner;

  ConfigListener(DailyWallpaperManager owner) {
    this.owner = owner;
  }

  @Override
  public void onChanged(String message) {
    owner.configLoader.loadAsync(new ConfigCallback(this));
  }
}
