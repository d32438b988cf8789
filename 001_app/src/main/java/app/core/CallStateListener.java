/*
 * Turns telephony call-state callbacks into events on the host's bus: idle posts code 7, ringing
 * posts 8 and off-hook posts 9, each with a null payload. Any other state value posts nothing.
 */
package app.core;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final ModuleHost host;

    CallStateListener(ModuleHost host) {
        this.host = host;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // The incoming number is ignored, and only the state picks the event code.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                host.eventBus.postEvent(new IntObjectTuple(7, null));
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                host.eventBus.postEvent(new IntObjectTuple(8, null));
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                host.eventBus.postEvent(new IntObjectTuple(9, null));
                break;
        }
    }
}
