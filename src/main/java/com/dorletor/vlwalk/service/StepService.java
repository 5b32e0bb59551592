package com.dorletor.vlwalk.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.dorletor.vlwalk.model.entity.StepEntity;

import app.common.DateUtils;
import app.db.StepDb;

/**
 * Counts steps from the step sensor and keeps the count of each day in StepDb (key: the day,
 * DateUtils.today()). Clients talk to it through a Messenger: message 0 asks for the
 * day's count, answered to replyTo as message 1 with "steps"; message 2 sets the day's count to
 * "step".
 */
public class StepService extends Service implements SensorEventListener {
    public static final int MSG_GET_STEPS = 0;
    public static final int MSG_STEPS = 1;
    public static final int MSG_SET_STEPS = 2;

    private StepDb stepDb;
    private SensorManager sensorManager;
    /** The step counter's last reading (steps since boot), or -1 before the first one. */
    private long lastCounter = -1;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_STEPS:
                    if (msg.replyTo != null) {
                        Message reply = Message.obtain(null, MSG_STEPS);
                        Bundle data = new Bundle();
                        data.putInt("steps", getTodaySteps());
                        reply.setData(data);
                        try {
                            msg.replyTo.send(reply);
                        } catch (RemoteException e) {
                            // the client is gone
                        }
                    }
                    break;
                case MSG_SET_STEPS:
                    setTodaySteps(msg.getData().getInt("step"));
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
        stepDb = new StepDb(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (counter != null) {
                sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
            } else {
                Sensor detector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
                if (detector != null) {
                    sensorManager.registerListener(this, detector, SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        stepDb.close();
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null || event.values == null || event.values.length == 0) {
            return;
        }
        String today = DateUtils.today();
        StepEntity entity = stepDb.getStepByDate(today);
        int steps = entity == null ? 0 : parse(entity.getSteps());
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            long counter = (long) event.values[0];
            if (lastCounter < 0 && entity != null && entity.getSystemSteps() != null) {
                lastCounter = parse(entity.getSystemSteps());
            }
            // The first reading only sets the base; a reading below the last one means the
            // counter restarted (a reboot), so it counts from zero.
            if (lastCounter >= 0) {
                steps += counter >= lastCounter ? (int) (counter - lastCounter) : (int) counter;
            }
            lastCounter = counter;
            stepDb.saveStep(new StepEntity(today, String.valueOf(steps), String.valueOf(counter)));
        } else if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            steps += event.values.length;
            stepDb.saveStep(new StepEntity(today, String.valueOf(steps), entity == null ? "0" : entity.getSystemSteps()));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private int getTodaySteps() {
        StepEntity entity = stepDb.getStepByDate(DateUtils.today());
        return entity == null ? 0 : parse(entity.getSteps());
    }

    private void setTodaySteps(int steps) {
        String today = DateUtils.today();
        StepEntity entity = stepDb.getStepByDate(today);
        String system = entity != null && entity.getSystemSteps() != null ? entity.getSystemSteps()
                : String.valueOf(Math.max(lastCounter, 0));
        stepDb.saveStep(new StepEntity(today, String.valueOf(steps), system));
    }

    private static int parse(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
