/*
 * Re-exports the login success code from common.constant.ResultCodes.
 */
package vellanix.ezcx.net.apublic.config.constant;

public class ResultCodes {

    public static final int LOGIN_SUCCESS = vellanix.ezcx.net.apublic.common.constant.ResultCodes.RESULT_LOGIN_SUCCESS;
}
