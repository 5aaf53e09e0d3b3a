/*
 * Holds an ambient-light listener that keeps the latest light reading from each light-sensor
 * event, plus an enabled flag; the outer class can only be built from inside itself.
 */
package com.rendavel.onlineclass.manager;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class LightSensorManager {
    private boolean enabled = false;

    private static class LightSensorListener implements SensorEventListener {
        private float lightLevel;

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (sensorEvent.sensor.getType() == Sensor.TYPE_LIGHT) {
                // For a light sensor, values[0] is the illuminance in lux; each new event
                // overwrites the previous reading.
                lightLevel = sensorEvent.values[0];
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    private LightSensorManager() {

    }
}
