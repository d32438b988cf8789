/*
 * Refreshes the clock's bulletin when the preference key "clock_bulletin" changes. Every other key
 * is ignored.
 */
package app.core;

class ClockBulletinKeyListener implements PrefsStore.PrefsKeyListener {
	final ClockWidget clock;
	ClockBulletinKeyListener(ClockWidget _clock) {
		clock = _clock;
	}
	
    @Override
    public void onKeyChanged(String key) {
        switch (key) {
            case "clock_bulletin":
                clock.updateBulletin();
                break;
        }
    }
}
