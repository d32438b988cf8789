/*
 * Redraws the clock's time whenever user data reports time data, without reading that data.
 */
package app.core;

import com.brarofen.userdata.data.TimeData;

class ClockTimeDataListener extends UserDataAdapter {
	final ClockWidget clock;
	ClockTimeDataListener(ClockWidget _clock) {
		clock = _clock;
	}
	
    @Override
    public void onTimeData(TimeData timeData) {
        clock.updateTime();
    }
}
