/*
 * Turns accelerometer readings into MSG_SHAKE messages for ShakeHandler. It filters them by a
 * threshold on each axis and by the activity's animating and requesting flags.
 */
package com.veltezo.finance.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 加速度传感器：任一方向超过 SHAKE_THRESHOLD（m/s²）算一次摇动；动画进行中或请求未结束时不响应。
 */
class ShakeSensorListener implements SensorEventListener {

    static final float SHAKE_THRESHOLD = 15f;

    private final ShakeActivity activity;

    ShakeSensorListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // An event with a null sensor is let through and treated as an accelerometer reading.
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Each axis is tested on its own, not as a combined vector. A reading of (10, 12, 9) stays
        // at or below 15 on every axis and is ignored. Gravity alone contributes about 9.8 m/s².
        if (Math.abs(x) > SHAKE_THRESHOLD || Math.abs(y) > SHAKE_THRESHOLD || Math.abs(z) > SHAKE_THRESHOLD) {
            if (!activity.animating && !activity.requesting) {
                activity.handler.sendEmptyMessage(ShakeHandler.MSG_SHAKE);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
