/*
 * Packages a call to the listener's onStatusChanged with a fixed status, so the notification can
 * run later on whatever thread executes it. The manager reference is stored but never read here.
 */
package app.core;

import com.brarofen.gamepacket.UnZipManager;

public class StatusNotifier implements Runnable {
    final UnZipManager manager;
    final UnZipManager.UnZipListener listener;
    final UnZipManager.UnZipStatus status;

    public StatusNotifier(UnZipManager manager, UnZipManager.UnZipListener listener, UnZipManager.UnZipStatus status) {
        super();
        this.manager = manager;
        this.listener = listener;
        this.status = status;
    }

    @Override
    public void run() {
        listener.onStatusChanged(status);
    }
}
