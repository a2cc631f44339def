/*
 * Password check delegated to RegularUtil.checkPwd.
 */
package vellanix.ezcx.net.apublic.utils;

/**
 * 同 RegularUtil.checkPwd
 */
public class PasswordUtil {

    public static boolean isValid(String pwd) {
        return RegularUtil.checkPwd(pwd);
    }
}
