/*
 * Turns accelerometer readings into a single shake callback. One process-wide instance registers
 * itself as the sensor listener. When any axis passes the threshold, it posts a delayed task that
 * can vibrate and then calls the caller's listener. The isShake flag blocks further posts while a
 * task is pending, and the task clears it only after the listener runs, so a burst of strong
 * readings gives one callback. Callers pair regist with unregist, which drops the listener and any
 * pending task.
 */
package cn.galtenex.seldenor.shake.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Vibrator;

import vellanix.ezcx.net.apublic.base.BaseApplication;

public class ShakeManager implements SensorEventListener {


    //    是否启动监听
    private boolean isRegister = false;
    //    是否开始摇晃
    private boolean isShake = false;
    //    是否开启震动
    private boolean isVibrator = false;

    private Context mContext;
    //    手机加速度感应器
    private SensorManager mSensorManager;
    /**
     * Created in the constructor, so it posts to the looper of the thread that first calls
     * getInstace.
     */
    private Handler mShakeHandler;
    //    动作开始监听
    ShakerListener mShakerListener;
    private ShakerRunnable mShakerRunnable;
    private static ShakeManager mShakeManager;
    private Vibrator vibrator;

    private ShakeManager() {
        mShakeHandler = new Handler();
        mContext = BaseApplication.context;
    }

    public static ShakeManager getInstace() {
        if (mShakeManager == null) {
            synchronized (ShakeManager.class) {
                if (mShakeManager == null) {
                    mShakeManager = new ShakeManager();
                }
            }
        }
        return mShakeManager;
    }


    /**
     * Does nothing while already registered. If the device has no accelerometer, it returns with
     * isRegister still false: the listener and runnable are kept but no events arrive, and a later
     * call tries again.
     */
    public void regist(ShakerListener mShakerListener) {

        if (isRegister) {
            return;
        }
        this.mShakerListener = mShakerListener;

        this.mShakerRunnable = new ShakerRunnable();

        mSensorManager = (SensorManager) mContext
                .getSystemService(Context.SENSOR_SERVICE);

        Sensor mAccelerometerSensor = null;

        if (mSensorManager != null) {
            // 获得加速传感器
            mAccelerometerSensor = mSensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        if (mAccelerometerSensor == null) {
            return;
        }

        // 注册
        mSensorManager.registerListener(this, mAccelerometerSensor,
                SensorManager.SENSOR_DELAY_UI);
        isRegister = true;
    }

    public void unregist() {
        isRegister = false;
        if (mSensorManager != null) {
            // 取消监听
            mSensorManager.unregisterListener(this);
            // Removing every pending callback stops a shake that was seen but not yet reported
            // from firing after unregistering.
            mShakeHandler.removeCallbacksAndMessages(null);
            mShakerRunnable = null;
            mShakerListener = null;
            isShake = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];

            // Readings are in m/s² with gravity included, so a phone at rest shows about 9.8 on
            // one axis. A value such as x = 18 passes; 9.8 alone never does.
            if ((Math.abs(x) > 17 || Math.abs(y) > 17 || Math.abs(z) > 17)) {
                if (!isShake) {
                    isShake = true;
                    // The shake is reported 500 ms after the first strong reading. Strong readings
                    // in that window post nothing more, because isShake is already true.
                    mShakeHandler.postDelayed(mShakerRunnable, 500);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 摇动成功后回调
     *
     */
    class ShakerRunnable implements Runnable {
        @Override
        public void run() {
            if (isVibrator) {
                setOnceVibrator();
            }
            // With no listener, isShake stays true, so no further shake is posted until unregist
            // resets it.
            if (mShakerListener != null) {
                mShakerListener.shakeSuccess();
                isShake = false;
            }
        }
    }

    /**
     * 是否开户摇动震动
     *
     * @param isVibrator
     */
    public void isVibrator(boolean isVibrator) {
        this.isVibrator = isVibrator;
    }

    /**
     * 震动一次
     */
    public void setOnceVibrator() {
        // The vibrator service is looked up once and cached; each call vibrates for 1000 ms.
        if (vibrator == null) {
            vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(1000);
    }

    public interface ShakerListener {
        void shakeSuccess();
    }
}
