/*
 * Turns any time data update into a refresh of the owning view's time display; the data itself is
 * not read.
 */
package app.core;

import com.brarofen.userdata.data.TimeData;

class TimeDataListener extends UserDataAdapter {
    final TimeFormatAwareView owner;

    TimeDataListener(TimeFormatAwareView owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeData(TimeData timeData) {
        owner.refreshTimeDisplay();
    }
}
