/*
 * Exposes the module name list from ModuleConfig as AppConfig.modules.
 */
package vellanix.ezcx.net.apublic.app.config;

import java.util.List;

import vellanix.ezcx.net.apublic.module.config.ModuleConfig;

public class AppConfig {

    // 与 ModuleConfig.moduleNames 为同一列表
    public static final List<String> modules = ModuleConfig.moduleNames;
}
