package vellanix.ezcx.net.apublic.common.config;

import java.util.List;

import vellanix.ezcx.net.apublic.module.config.ModuleConfig;

public class AppConfig {

    // 与 SpUtil "isLogin" 同步
    public static boolean isLogin;

    // 与 ModuleConfig.moduleNames 为同一列表
    public static final List<String> serviceTypes = ModuleConfig.moduleNames;
}
