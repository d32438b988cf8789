/*
 * Information panel frame showing a vertical list of control items. onCreate2 builds the list,
 * with weather first when valid, then calendar events, then a settings item. Only afterwards does
 * it register the frame with the app event sink, and onEventMainThread then adds or removes items
 * as notification, weather, calendar and removal events arrive. onDestroy unregisters and releases
 * the adapter, so it depends on onCreate2 having run.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.brarofen.nirvana.framework.ui.recycler.NirvanaRecyclerView;
import com.brarofen.roshan.R;
import com.brarofen.roshan.business.calendar.CalendarEventMessage;
import com.brarofen.roshan.business.control.model.ControlItem;
import com.brarofen.roshan.business.control.model.SettingsShortcut;
import com.brarofen.roshan.business.weather.data.WeatherData;
import com.brarofen.roshan.ipc.RSNotificationModel;

import java.util.ArrayList;
import java.util.List;

public final class SideFrame extends ViewFrame {

    private final View rootView;
    /**
     * Created in loadItems, so it stays null until onCreate2; the event handler and onDestroy both
     * use it.
     */
    private ControlAdapter adapter;

    public SideFrame(Context context, LockScreenHost host) {
        super(context, host);
        rootView = View.inflate(context, R.layout.keyguard_side_frame_layout, null);
    }

    @Override
    public void onCreate2() {
        super.onCreate2();
        loadItems();
        // Registered after the adapter exists, so incoming events find a list to update.
        app.getEventSink().onAdded(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        app.getEventSink().onRemoved(this);
        adapter.release();
    }

    /**
     * Sets up the recycler view with a vertical layout, the adapter and its item decoration, then
     * passes all initial items to the adapter in one call.
     */
    private void loadItems() {
        NirvanaRecyclerView recyclerView = (NirvanaRecyclerView) rootView.findViewById(
            R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new ControlAdapter(host);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ControlDecoration(adapter));

        // Load WeatherControlItem
        List<ControlItem> items = new ArrayList<>();
        WeatherData weatherData = app.getModule(WeatherManager.class).getWeatherData();
        // A null or invalid weather result adds no weather item.
        if (weatherData != null && !weatherData.isInvalid()) {
            items.add(new WeatherControlItem(weatherData));
        }
        // Load CalendarControlItems
        List<ControlItem> calendarItems = new ArrayList<>();
        for (CalendarEvent event : app.getModule(DeviceModule.class).getEvents()) {
            calendarItems.add(new CalendarControlItem(event));
        }
        if (!ListUtils.isEmpty(calendarItems)) {
            items.addAll(calendarItems);
        }
        // Load SettingsControlItem
        items.add(new SettingsControlItem(SettingsShortcut.values()));

        adapter.setItems(items);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean handleKey(int keyCode) {
        return false;
    }

    /**
     * Dispatches on the event key: 1 adds a notification item, 4 updates weather, 5 handles
     * calendar expiry or loading, and 13 removes the item whose key is the string payload. Other
     * keys are ignored, and each value is cast unchecked to the type its key expects.
     */
    public void onEventMainThread(IntObjectPair event) {
        switch (event.key) {
            case 1:
                RSNotificationModel model = (RSNotificationModel) event.value;
                adapter.addItem(new NotificationControlItem(model));
                break;
            case 4:
                EventLogger.logEvent("SideFrame", "onEventMainThread, weather loaded");
                WeatherData weatherData = (WeatherData) event.value;
                // Missing or invalid weather removes any shown weather items instead of adding
                // one.
                if (weatherData == null || weatherData.isInvalid()) {
                    adapter.removeItemsOfType(ControlItem.ControlType.WEATHER);
                    break;
                }
                List<ControlItem> weatherItems = new ArrayList<>();
                weatherItems.add(new WeatherControlItem(weatherData));
                adapter.addItems(weatherItems);
                break;
            case 5:
                CalendarEventMessage message = (CalendarEventMessage) event.value;
                switch (message.type) {
                    case EXPIRED:
                        EventLogger.logEvent("SideFrame", "onEventMainThread, calendar expired");
                        for (CalendarEvent e : message.events) {
                            EventLogger.logEvent("SideFrame", "expired event: " + e.title);
                            // Each expired event's item is removed by the key CalendarControlItem
                            // derives from it.
                            adapter.removeItem(CalendarControlItem.calendarKey(e));
                        }
                        break;
                    case LOADED:
                        EventLogger.logEvent("SideFrame", "onEventMainThread, calendar loaded");
                        List<ControlItem> calendarItems = new ArrayList<>();
                        for (CalendarEvent e : message.events) {
                            calendarItems.add(new CalendarControlItem(e));
                        }
                        // An empty load clears all calendar items instead of adding none.
                        if (calendarItems.isEmpty()) {
                            adapter.removeItemsOfType(ControlItem.ControlType.CALENDAR);
                        } else {
                            adapter.addItems(calendarItems);
                        }
                        break;
                }
                break;
            case 13:
                String key = (String) event.value;
                adapter.removeItem(key);
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds the root view to the logger's page for this screen on every resume.
        ServiceLocator.getInstance().getLogger().withPage(rootView,
            "snaplock://lockscreen/information").bindView(rootView);
    }
}
