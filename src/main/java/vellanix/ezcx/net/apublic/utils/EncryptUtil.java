package vellanix.ezcx.net.apublic.utils;

/**
 * 接口加密开关（由服务端配置 encrypt_state 决定）
 */
public class EncryptUtil {
    public static boolean isEncrypt;
}
