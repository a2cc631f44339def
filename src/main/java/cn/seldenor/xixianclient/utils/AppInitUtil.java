/*
 * Static entry point that hands the App instance to Foreground.init.
 */
package cn.seldenor.xixianclient.utils;

import cn.seldenor.xixianclient.base.App;

/**
 * 应用初始化
 */
public class AppInitUtil {

    public static void init(App app) {
        //监听activity生命周期
        Foreground.init(app);
    }
}
