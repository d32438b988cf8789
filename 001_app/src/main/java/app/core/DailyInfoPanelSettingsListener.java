/*
 * Reacts to local configuration key changes by refreshing the parts of a daily info panel that
 * show temperature units or clock times. Any other key is ignored.
 */
package app.core;

import com.brarofen.roshan.ui.widget.view.DailyInfoPanel;

public class DailyInfoPanelSettingsListener implements LocalConfigStore.KeyChangeListener {
    final DailyInfoPanel panel;

    public DailyInfoPanelSettingsListener(DailyInfoPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onKeyChanged(String key) {
        switch (key) {
            case "show_fahrenheit_temp":
                panel.getWeatherPanel().refreshTemperature();
                panel.getHourGallery().refreshTemperatureUnit();
                break;
            case "time_format_24":
                panel.getHourGallery().refreshTimeFormat();
                // The event list is redrawn through its adapter so its rows reformat their times.
                panel.getEventAdapter().notifyDataSetChanged();
                break;
        }
    }
}
