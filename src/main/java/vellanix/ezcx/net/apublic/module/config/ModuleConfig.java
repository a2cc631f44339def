/*
 * One static, mutable list of names, empty until code adds to it.
 */
package vellanix.ezcx.net.apublic.module.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 已启用的业务模块
 */
public class ModuleConfig {

    public static final List<String> moduleNames = new ArrayList<>();
}
