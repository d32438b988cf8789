/*
 * Watches config key changes and asks the FramePager to update its unlock direction only when
 * "unlock_direction" changes; other keys are ignored.
 */
package app.core;

class FramePagerUnlockDirectionListener implements LocalConfigStore.KeyChangeListener {

  final FramePager owner;

  FramePagerUnlockDirectionListener(FramePager owner) {
    this.owner = owner;
  }

  @Override
  public void onKeyChanged(String key) {
    switch (key) {
      case "unlock_direction":
        owner.updateUnlockDirection();
        break;
    }
  }
}
