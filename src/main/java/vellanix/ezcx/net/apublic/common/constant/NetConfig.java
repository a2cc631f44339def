/*
 * Mutable static settings: the API address, host and port values for push and cache services,
 * feature switches, and texts for voice prompts, which keep these defaults until something assigns
 * them. baseUrl is read on each getService call through BaseModel.getRetrofit.
 */
package vellanix.ezcx.net.apublic.common.constant;

/**
 * 网络配置：接口地址，以及服务端下发的推送/缓存/开关/语音配置
 */
public class NetConfig {

    //接口地址，可由系统属性 app.api.url 指定
    public static final String DEFAULT_BASE_URL = "https://api.transit.example/";

    //推送与缓存服务
    public static String wokerman_host = "";
    public static String wokerman_port = "";
    public static String redis_host = "";
    public static int redis_port;
    public static String redis_pwd = "";
    public static String redis_perfix = "";
    public static boolean receiveData;

    //客服与功能开关
    public static String phone = "";
    public static String kefu = "";
    public static boolean isWithdrawOpen = true;
    public static boolean isOpenTim;
    public static boolean isOpenFace;

    //语音播报
    public static String confirm = "您的订单已确认";
    public static String receive = "司机已接单";
    public static String arrive = "司机已到达上车点";
    public static String sfcWait = "请等待车主确认";
    public static String sfcAppointment = "车主已接受预约";
    public static String sfcRide = "请上车";
    public static String sfcDestination = "已到达目的地";
    public static String sfcStart = "行程开始";
    public static String sfcTrip = "行程进行中";
    public static String sfcPay = "请支付车费";
    public static String remindPassengerPay = "请尽快支付车费";
    public static String passengerMoneyArrive = "车费已到账";

    public static String baseUrl() {
        // Reads the system property on each call, so setting it at run time makes the next
        // getRetrofit build a new Retrofit; a value without a trailing slash gets one appended.
        String url = System.getProperty("app.api.url", DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }
}
