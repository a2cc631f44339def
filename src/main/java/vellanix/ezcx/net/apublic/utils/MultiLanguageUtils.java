/*
 * Applies a Locale to both the Activity's and the application's resources and, when asked, saves
 * its language and country to SP_LANGUAGE and SP_COUNTRY; isSameWithSetting compares the current
 * locale with those saved values.
 */
package vellanix.ezcx.net.apublic.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class MultiLanguageUtils {

    public static boolean isSameWithSetting(Activity activity) {
        Locale current = LanguageUtil.getLocale(activity);
        String language = (String) SpUtil.get(activity, "SP_LANGUAGE", "");
        String country = (String) SpUtil.get(activity, "SP_COUNTRY", "");
        // Both parts must match exactly; with nothing saved, the values are empty strings, so a
        // locale such as zh_CN reports false.
        return current.getLanguage().equals(language) && current.getCountry().equals(country);
    }

    public static void changeAppLanguage(Activity activity, Locale locale, boolean persistence) {
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        // Mutates the Activity's own Configuration object, which is then also applied to the
        // application resources.
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        Resources appRes = activity.getApplicationContext().getResources();
        appRes.updateConfiguration(configuration, appRes.getDisplayMetrics());
        if (persistence) {
            SpUtil.put(activity, "SP_LANGUAGE", locale.getLanguage());
            SpUtil.put(activity, "SP_COUNTRY", locale.getCountry());
        }
    }
}
