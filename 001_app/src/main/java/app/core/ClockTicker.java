/*
 * Runnable that asks the given clock view to refresh its displayed time whenever it is run.
 */
package app.core;

import com.brarofen.roshan.ui.widget.ClockView;

public class ClockTicker implements Runnable {
    final ClockView clockView;

    public ClockTicker(ClockView clockView) {
        this.clockView = clockView;
    }

    @Override
    public void run() {
        clockView.updateTime();
    }
}
