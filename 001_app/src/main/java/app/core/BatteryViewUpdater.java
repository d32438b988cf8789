/*
 * Pushes each battery reading delivered through the UserDataAdapter callback into a status-bar
 * battery view, then asks the view to redraw.
 */
package app.core;

import com.brarofen.roshan.ui.widget.statusBar.BatteryView;
import com.brarofen.userdata.data.BatteryData;

public class BatteryViewUpdater extends UserDataAdapter {
    final BatteryView view;

    public BatteryViewUpdater(BatteryView view) {
        this.view = view;
    }

    @Override
    public void onBatteryData(final BatteryData data) {
        view.setBatteryState(data.charging, data.batteryPercentage);
        view.invalidate();
    }
}
