/*
 * Tracks whether any activity is visible, using one shared lifecycle listener registered on the
 * application, and keeps ActivityController's list of open activities in step. On resume it sets
 * the foreground flag and records the current activity. On pause it schedules a check 500 ms later
 * that clears the flag only if no resume arrived in between. Creation also reapplies a saved
 * language and country, and destroying the last tracked activity stops the location service.
 */
package cn.seldenor.xixianclient.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.seldenor.xixianclient.service.GDLocationService;

import java.lang.ref.WeakReference;
import java.util.Locale;

import vellanix.ezcx.net.apublic.utils.ActivityController;
import vellanix.ezcx.net.apublic.utils.LUtil;
import vellanix.ezcx.net.apublic.utils.MultiLanguageUtils;
import vellanix.ezcx.net.apublic.utils.SPUtils;

/**
 * 1. 监控app的活动状态;
 * 2. activity生命周期管理;
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    /**
     * Eagerly built singleton, so get() returns the same object that init registers for callbacks.
     */
    private static Foreground instance = new Foreground();
    private static String TAG = Foreground.class.getSimpleName();
    private final int CHECK_DELAY = 500;
    /**
     * Starts as background and paused, so isForeground stays false until the first resume,
     * including when init was never called.
     */
    private boolean foreground = false, paused = true;
    /**
     * Bound to the looper of the thread that loads this class, so the delayed check runs on that
     * thread.
     */
    private Handler handler = new Handler();
    private Runnable check;

    private Foreground() {
    }

    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(instance);
    }


    public static Foreground get() {
        return instance;
    }

    /**
     * 获取app目前运行状态
     */
    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LUtil.e("uid = " + SPUtils.get(activity.getApplicationContext(), "uid", 0));
        ActivityController.addActivity(activity);
        //        首先取出保存在其中的语言Key
        String language = (String) SPUtils.get(activity, "SP_LANGUAGE", "");
        String country = (String) SPUtils.get(activity, "SP_COUNTRY", "");
        //        打印看取出的是否正确
        LUtil.e(language);
        //      首先对比下item保存的语言和当前应用的语言是否相同，不同更改语言，相同则啥都不干
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)) {
            if (!MultiLanguageUtils.isSameWithSetting(activity)) {
                Locale locale = new Locale(language, country);
                MultiLanguageUtils.changeAppLanguage(activity, locale, false);
            }
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        foreground = true;
        // Cancels a pending check, so moving between activities (one pauses, another resumes
        // within the delay) never reports background.
        if (check != null) {handler.removeCallbacks(check);}
        ActivityController.setCurrActivity(new WeakReference<Activity>(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (check != null) {handler.removeCallbacks(check);}
        // Example: a pause at 0 ms and a resume at 200 ms remove this check. With no resume, at
        // 500 ms foreground and paused are both still true, so the flag drops to false.
        handler.postDelayed(check = new Runnable() {
            @Override
            public void run() {
                if (foreground && paused) {
                    foreground = false;
                    Log.i(TAG, "went background");
                } else {
                    Log.i(TAG, "still foreground");
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The size is read before removal, so a value of 1 means the activity being destroyed is
        // the last one tracked.
        if (ActivityController.getSize() == 1) {
            activity.stopService(new Intent(activity, GDLocationService.class));
        }
        ActivityController.removeActivity(activity);
    }
}
