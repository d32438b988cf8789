package app.core;

import android.telephony.PhoneStateListener;

class SignalStrengthListener extends PhoneStateListener {

    private CellInfoCollector monitor;

    SignalStrengthListener(CellInfoCollector monitor) {
        this.monitor = monitor;
    }

    // Converts the ASU value to dBm and stops listening after the first update.
    @Override
    public void onSignalStrengthChanged(int asu) {
        super.onSignalStrengthChanged(asu);
        // Example: asu 31 gives 2 * 31 - 113 = -51 dBm.
        CellInfoCollector.cellId = 2 * asu - 113;
        if (monitor.telephonyManager != null) {
            // LISTEN_NONE unregisters, so only the first update is recorded.
            monitor.telephonyManager.listen(monitor.phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }
}
