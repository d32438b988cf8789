/*
 * Base binder for views that show times. While bound, it listens for time data updates and for
 * changes to the 24-hour format setting, and both lead to refreshTimeDisplay in the subclass.
 */
package app.core;

import com.brarofen.roshan.application.RoshanApplication;

public abstract class TimeFormatAwareView extends ViewBinder {

    private final LocalConfigStore.KeyChangeListener timeFormatListener = new TimeFormatKeyListener(this);

    private final UserDataAdapter timeDataListener = new TimeDataListener(this);

    @Override
    protected void onBind(Object data) {
        RoshanApplication.getProcessConfig().getUserDataManager().addListener(timeDataListener);
        RoshanApplication.getProcessConfig().getLocalConfigStore().addListener(timeFormatListener);
    }

    @Override
    public void onUnbind() {
        // Removes the same two listener instances that onBind added.
        super.onUnbind();
        RoshanApplication.getProcessConfig().getUserDataManager().removeListener(timeDataListener);
        RoshanApplication.getProcessConfig().getLocalConfigStore().removeListener(timeFormatListener);
    }

    /**
     * Called from either listener; implementations redraw using the current settings.
     */
    protected abstract void refreshTimeDisplay();
}
