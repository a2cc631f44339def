/*
 * Integer codes for login requests and results; LOGIN_SUCCESS equals RESULT_LOGIN_SUCCESS (0x101).
 */
package vellanix.ezcx.net.apublic.common.constant;

public class ResultCodes {

    public static final int REQUEST_LOGIN = 0x100;

    public static final int RESULT_LOGIN_SUCCESS = 0x101;

    public static final int LOGIN_SUCCESS = RESULT_LOGIN_SUCCESS;
}
