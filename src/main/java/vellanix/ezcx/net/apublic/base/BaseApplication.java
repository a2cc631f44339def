/*
 * Sets its own static context and BaseApp.instance to the application in attachBaseContext, which
 * runs before onCreate, then sets both again in onCreate before calling SpUtil.loadLogin.
 */
package vellanix.ezcx.net.apublic.base;

import android.app.Application;
import android.content.Context;

import vellanix.ezcx.net.apublic.utils.SpUtil;

public class BaseApplication extends Application {

    public static Context context;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = this;
        BaseApp.instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        BaseApp.instance = this;
        SpUtil.loadLogin(this);
    }
}
