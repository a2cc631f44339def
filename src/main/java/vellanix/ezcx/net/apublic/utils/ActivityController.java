/*
 * Keeps a static list of activities, each added once and removed by identity, plus a weak
 * reference to the current one. finishIgnoreTag, and ActivityUtil through the same package-private
 * list, finish and drop entries by class.
 */
package vellanix.ezcx.net.apublic.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity 栈，ActivityUtil 使用同一列表
 */
public class ActivityController {

    static final List<Activity> activities = new ArrayList<>();
    private static WeakReference<Activity> currActivity;

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void setCurrActivity(WeakReference<Activity> activity) {
        currActivity = activity;
    }

    public static Activity getCurrActivity() {
        // Returns null when nothing is set or once the activity has been garbage-collected.
        return currActivity == null ? null : currActivity.get();
    }

    public static int getSize() {
        return activities.size();
    }

    public static boolean hasAdded(String className) {
        for (Activity a : activities) {
            if (a.getClass().getName().equals(className)) return true;
        }
        return false;
    }

    /** 结束除 classNames 以外的所有 Activity */
    public static void finishIgnoreTag(String... classNames) {
        List<String> keep = Arrays.asList(classNames);
        // Iterates over a copy, so removing from activities inside the loop cannot throw
        // ConcurrentModificationException. Names are compared against getClass().getName(). With
        // no names, keep is empty and every activity is finished.
        for (Activity a : new ArrayList<>(activities)) {
            if (!keep.contains(a.getClass().getName())) {
                a.finish();
                activities.remove(a);
            }
        }
    }
}
