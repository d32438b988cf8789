/*
 * Calls the owner's refreshTimeDisplay when the time_format_24 setting changes; all other keys are
 * ignored.
 */
package app.core;

class TimeFormatKeyListener implements LocalConfigStore.KeyChangeListener {
    final TimeFormatAwareView owner;

    TimeFormatKeyListener(TimeFormatAwareView owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyChanged(String key) {
        switch (key) {
            case "time_format_24":
                owner.refreshTimeDisplay();
                break;
        }
    }
}
