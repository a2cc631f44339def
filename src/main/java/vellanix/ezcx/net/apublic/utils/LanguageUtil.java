/*
 * Reads the current resource locale and switches the app language, saving the choice through
 * MultiLanguageUtils so it can be compared later.
 */
package vellanix.ezcx.net.apublic.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Locale;

public class LanguageUtil {

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /** 保存到 SP_LANGUAGE / SP_COUNTRY 并应用 */
    public static void setLanguage(Activity activity, String language, String country) {
        MultiLanguageUtils.changeAppLanguage(activity, new Locale(language, country), true);
    }
}
