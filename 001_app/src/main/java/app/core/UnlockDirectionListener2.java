package app.core;

class UnlockDirectionListener2 implements LocalConfigStore.KeyChangeListener {

  final FramePager owner;

  UnlockDirectionListener2(FramePager owner) {
    this.owner = owner;
  }

  @Override
  public void onKeyChanged(String key) {
    // Only the unlock_direction key triggers an update; all other keys are ignored.
    switch (key) {
      case "unlock_direction":
        owner.updateUnlockDirection();
        break;
    }
  }
}
