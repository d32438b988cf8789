/*
 * Config listener that re-applies the container's guard choice when "secure_mode" changes and
 * ignores every other key.
 */
package app.core;

class SecureModeListener implements LocalConfigStore.KeyChangeListener {

    final GuardContainer guard;

    SecureModeListener(GuardContainer guard) {
        this.guard = guard;
    }

    @Override
    public void onKeyChanged(String key) {
        switch (key) {
            case "secure_mode":
                guard.applySecureMode();
                break;
        }
    }
}
