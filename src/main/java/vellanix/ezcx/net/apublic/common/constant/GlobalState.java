package vellanix.ezcx.net.apublic.common.constant;

public class GlobalState {

    // 与 SpUtil "isLogin" 同步
    public static boolean loggedIn;

    public static boolean emergencyChecked;
}
