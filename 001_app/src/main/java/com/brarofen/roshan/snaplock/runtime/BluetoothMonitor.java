/*
 * Turns Bluetooth ACL connect, disconnect and bond-state broadcasts for bonded audio/video devices
 * into BluetoothEvent objects dispatched as EventMessage code 22. startListening registers the
 * receiver on the holder's context and stopListening unregisters it, so calls must be paired and
 * in that order. A broadcast is dropped if it has no device, the device is not bonded, it has no
 * class, or the class is not audio/video. ClassEvents supplies the connect and disconnect codes:
 * car audio and hands-free give 4 and 5, and other audio/video classes give 2 and 3.
 */
package com.brarofen.roshan.snaplock.runtime;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import common.ApplicationContextHolder;
import common.BluetoothEvent;
import common.EventDispatcher;
import common.EventMessage;
import app.core.DebugLog;

public class BluetoothMonitor {
    /**
     * The context is fetched again at registration and at unregistration. Both calls need the same
     * context for unregisterReceiver to find the receiver.
     */
    private final ApplicationContextHolder contextProvider;
    private final EventDispatcher eventDispatcher;
    /**
     * Kept in a field so that stopListening unregisters the same instance that startListening
     * registered.
     */
    private final BroadcastReceiver aclReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The extra may be missing, and then the broadcast is ignored.
            final BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (bluetoothDevice == null) {
                return;
            }
            DebugLog.debug(TAG, "action: " + action + ", bondState: " + bluetoothDevice.getBondState());
            // For ACTION_BOND_STATE_CHANGED this means only a change that ends bonded passes, so a
            // device that is unbonding produces no event.
            if (bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                return;
            }
            BluetoothClass deviceClass = bluetoothDevice.getBluetoothClass();
            if (deviceClass == null) {
                return;
            }
            // Passes the full device class, not just the major bits. fromMajorClass does the
            // masking itself.
            ClassEvents classEvents = ClassEvents.fromMajorClass(deviceClass.getDeviceClass());
            DebugLog.debug(TAG, "classEvents: " + (classEvents == null ? "null" : classEvents.name()));
            if (classEvents == null) {
                return;
            }
            BluetoothEvent bluetoothEvent = null;
            // A bond change that reaches BONDED is reported as a connect, the same as an ACL
            // connection.
            if (TextUtils.equals(action, BluetoothDevice.ACTION_ACL_CONNECTED) ||
                    TextUtils.equals(action, BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                bluetoothEvent = new BluetoothEvent(classEvents.connectEvent);
            } else if (TextUtils.equals(action, BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                bluetoothEvent = new BluetoothEvent(classEvents.disconnectEvent);
            }
            // Stays null for any action other than the three handled, and then nothing is sent.
            if (bluetoothEvent != null) {
                bluetoothEvent.setDeviceName(bluetoothDevice.getName());
                bluetoothEvent.setDeviceClass(deviceClass.getDeviceClass());
                DebugLog.debug(TAG, bluetoothEvent.toString());
                // Name and class are set before dispatch so receivers get the full event in one
                // message.
                eventDispatcher.dispatch(new EventMessage(22, bluetoothEvent));
            }
        }
    };

    public BluetoothMonitor(ApplicationContextHolder contextProvider, EventDispatcher eventDispatcher) {
        this.contextProvider = contextProvider;
        this.eventDispatcher = eventDispatcher;
    }

    /**
     * Start to listen to Bluetooth connection and bond state changes.
     */
    public void startListening() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Calling this twice without stopListening in between registers the same receiver again on
        // that context.
        contextProvider.getContext().registerReceiver(aclReceiver, intentFilter);
    }


    /**
     * Stop listening to Bluetooth changes.
     */
    public void stopListening() {
        // Android's unregisterReceiver throws IllegalArgumentException if the receiver is not
        // registered, so this must follow a successful startListening.
        contextProvider.getContext().unregisterReceiver(aclReceiver);
    }

    enum ClassEvents {
        /**
         * Each constant holds its connect code first, then its disconnect code. MEDIA_CAR's
         * disconnect event carries code 5.
         */
        MEDIA_CAR(4, 5),
        MEDIA(2, 3);

        private final int connectEvent;
        private final int disconnectEvent;

        ClassEvents(int connectEvent, int disconnectEvent) {
            this.connectEvent = connectEvent;
            this.disconnectEvent = disconnectEvent;
        }

        private static ClassEvents fromMajorClass(int majorClass) {
            // Masks the major class out of the full device class and compares it to AUDIO_VIDEO.
            // For example, AUDIO_VIDEO_CAR_AUDIO is 0x0420, and 0x0420 & 0x1F00 gives 0x0400. Car audio and
            // hands-free map to MEDIA_CAR, other classes that pass the test map to MEDIA, and null
            // means no event.
            if ((majorClass & BluetoothClass.Device.Major.BITMASK) == BluetoothClass.Device.Major.AUDIO_VIDEO) {
                switch (majorClass) {
                    case BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO:
                    case BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE:
                        return MEDIA_CAR;
                    default:
                        return MEDIA;
                }
            }
            return null;
        }
    }

    /**
     * Log tag, resolved from the class name when the class loads.
     */
    private static final String TAG = BluetoothMonitor.class.getSimpleName();
}
