/*
 * Static helpers over ActivityController's shared list. finishAll and finishAllExcept delegate to
 * finishIgnoreTag.
 */
package vellanix.ezcx.net.apublic.utils;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 操作 ActivityController 的栈
 */
public class ActivityUtil {

    public static void finishActivity(Class<?> clazz) {
        for (Activity a : new ArrayList<>(ActivityController.activities)) {
            // Matches the exact class only, so subclasses of clazz stay open. The loop runs over a
            // copy, which allows removal.
            if (a.getClass() == clazz) {
                a.finish();
                ActivityController.activities.remove(a);
            }
        }
    }

    public static void finishAll() {
        ActivityController.finishIgnoreTag();
    }

    public static void finishAllExcept(String[] classNames) {
        ActivityController.finishIgnoreTag(classNames);
    }
}
