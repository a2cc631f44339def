/*
 * Shared reply envelope; a missing status key leaves 0, which never equals 200.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 接口返回基类，status 为 200 时成功
 */
public class BaseBean {

    public int status;
    public String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
