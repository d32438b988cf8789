/*
 * Applies changes to three local config keys: the clock style reschedules the clock show, the
 * unlock direction is re-read and the camera shortcut is bound again.
 */
package app.core;

class PreferenceChangeListener implements LocalConfigStore.KeyChangeListener {
    final KeyguardMainFrame owner;

    PreferenceChangeListener(KeyguardMainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyChanged(String key) {
        String k = key;
        // A switch on a String throws NullPointerException for a null key; keys not listed are
        // ignored.
        switch (k) {
            case "clock_style":
                owner.scheduleClockShow();
                break;
            case "unlock_direction":
                owner.updateUnlockDirection();
                break;
            case "pw_camera_shortcut":
                owner.bindCameraShortcut(owner.cameraShortcut);
                break;
        }
    }
}
