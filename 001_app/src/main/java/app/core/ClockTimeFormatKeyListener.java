/*
 * Redraws the clock's time when the local config key "time_format_24" changes. Every other key is
 * ignored.
 */
package app.core;

class ClockTimeFormatKeyListener implements LocalConfigStore.KeyChangeListener {
	final ClockWidget clock;
	ClockTimeFormatKeyListener(ClockWidget _clock) {
		clock = _clock;
	}
	
    @Override
    public void onKeyChanged(String key) {
        switch (key) {
            case "time_format_24":
                clock.updateTime();
                break;
        }
    }
}
