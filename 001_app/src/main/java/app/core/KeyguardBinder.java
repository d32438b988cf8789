/*
 * Serves the IKeyguard binder interface for the keyguard service. Each remote call becomes a
 * BusEvent on the service's event bus, a direct call into the service, or an update of the process
 * user-data manager. The event codes are plain integers, so each method must keep posting the code
 * its bus consumers expect.
 */
package app.core;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.ipc.IKeyguard;
import com.brarofen.roshan.ipc.IKeyguardStateListener;
import com.brarofen.roshan.ipc.MusicUpdateInfo;
import com.brarofen.roshan.ipc.RSNotificationModel;
import com.brarofen.roshan.ipc.SystemNotification;
import com.brarofen.roshan.keyguard.runtime.KeyguardService;
import com.brarofen.userdata.UserDataType;
import com.brarofen.userdata.data.DataSnapShot;

public class KeyguardBinder extends IKeyguard.Stub {

    final KeyguardService service;

    public KeyguardBinder(KeyguardService service) {
        this.service = service;
    }

    @Override
    public void show() {
        // show and hide differ only in the event code they post, and neither carries a payload.
        KeyguardService.getEventBus(service).onValue(new BusEvent(12, null));
    }

    @Override
    public void hide() {
        KeyguardService.getEventBus(service).onValue(new BusEvent(13, null));
    }

    @Override
    public int getState() {
        // The state is read from the service directly, not through the bus.
        return KeyguardService.getStateCode(service);
    }

    @Override
    public void postNotification(SystemNotification info) {
        // Posted and removed notifications bypass the bus and go straight to the service's
        // dispatch methods.
        KeyguardService.dispatchNotificationPosted(service, info);
    }

    @Override
    public void removeNotification(SystemNotification info) {
        KeyguardService.dispatchNotificationRemoved(service, info);
    }

    @Override
    public void updateMusicInfo(MusicUpdateInfo updateInfo) {
        KeyguardService.getEventBus(service).onValue(new BusEvent(4, updateInfo));
    }

    @Override
    public void showNotification(RSNotificationModel notification, boolean isShowing) {
        // The flag picks one of two event codes, and the notification model is the payload in both
        // cases.
        if (isShowing) {
            KeyguardService.getEventBus(service).onValue(new BusEvent(5, notification));
        } else {
            KeyguardService.getEventBus(service).onValue(new BusEvent(17, notification));
        }
    }

    @Override
    public void setSwitch(String id, boolean add) {
        // The add flag picks one of two event codes, and the id is the payload in both cases.
        if (!add) {
            KeyguardService.getEventBus(service).onValue(new BusEvent(8, id));
        } else {
            KeyguardService.getEventBus(service).onValue(new BusEvent(16, id));
        }
    }

    @Override
    public void updateDataSnapShot(DataSnapShot snapshot) {
        // Only one part of a snapshot is applied: location data wins when both are present, time
        // data is used only when location is null, and a snapshot with neither changes nothing.
        if (snapshot.locatorData != null) {
            RoshanApplication.getProcessConfig().getUserDataManager()
                    .update(UserDataType.LOCATION, snapshot.locatorData);
        } else if (snapshot.timeData != null) {
            RoshanApplication.getProcessConfig().getUserDataManager()
                    .update(UserDataType.TIME, snapshot.timeData);
        }
    }

    @Override
    public void dismiss() {
        // Dismissing resets all user data held by this process.
        RoshanApplication.getProcessConfig().getUserDataManager().reset();
    }

    @Override
    public void addStateListener(IKeyguardStateListener listener) {
        KeyguardService.setStateListener(service, listener);
    }
}
