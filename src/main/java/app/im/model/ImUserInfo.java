/*
 * Holds one process-wide IM login identity in an eagerly created singleton: an id and a user
 * signature, both null until set. The private constructor prevents other instances.
 */
package app.im.model;

/**
 * IM登录身份
 */
public class ImUserInfo {
    private static final ImUserInfo instance = new ImUserInfo();
    private String id;
    private String userSig;

    private ImUserInfo() {
    }

    public static ImUserInfo getInstance() {
        return instance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
