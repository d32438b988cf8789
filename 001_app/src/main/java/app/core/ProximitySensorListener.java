/*
 * Sets the owner's brightenHeld flag from each proximity reading, using
 * DeviceCompat.isDefaultScale on the first sensor value; accuracy changes are ignored.
 */
package app.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.brarofen.roshan.base.helper.DeviceCompat;

class ProximitySensorListener implements SensorEventListener {
    final KeyguardMainFrame owner;
    ProximitySensorListener(KeyguardMainFrame owner) {
        this.owner = owner;
    }
    @Override
    public void onSensorChanged(SensorEvent event) {
        owner.brightenHeld = DeviceCompat.isDefaultScale(event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
