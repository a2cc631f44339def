/*
 * Reports the device's connectivity from ConnectivityManager's active network: whether it is
 * connected, its numeric type, or a coarse label. getNetWorkTypeName maps the active network's
 * type name to one of the string constants. For mobile networks it asks isFastMobileNetwork, which
 * sorts the TelephonyManager radio type, to choose between "3g" and "2g". Each method looks the
 * system services up again on every call, so nothing is kept between calls.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

public class NetWorkUtils {

    /**
     * Returns true only when an active network exists and reports itself connected; a missing
     * ConnectivityManager or no active network gives false.
     */
    public static boolean checkNetWork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returns the active network's ConnectivityManager type constant, or -1 when there is no
     * manager or no active network; unlike checkNetWork it does not check whether that network is
     * connected.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo == null ? -1 : networkInfo.getType();
    }

    /**
     * Labels returned by getNetWorkTypeName. NETWORK_TYPE_3G is also returned for every radio type
     * isFastMobileNetwork counts as fast, LTE and NR included.
     */
    public static final String NETWORK_TYPE_UNKNOWN = "unknown";
    public static final String NETWORK_TYPE_DISCONNECT = "disconnect";
    public static final String NETWORK_TYPE_WIFI = "wifi";
    public static final String NETWORK_TYPE_WAP = "wap";
    public static final String NETWORK_TYPE_2G = "2g";
    public static final String NETWORK_TYPE_3G = "3g";

    public static String getNetWorkTypeName(Context context) {
        // Stays "disconnect" when there is no manager, no active network, or the active network is
        // not connected; only a connected network reaches the switch.
        String netWorkTypeName = NETWORK_TYPE_DISCONNECT;
        ConnectivityManager mConnMan = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo;
        if (mConnMan != null) {
            mNetworkInfo = mConnMan.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                if (mNetworkInfo.isConnected()) {
                    String type = mNetworkInfo.getTypeName();
                    Log.e("NetTypeName",type);
                    // The cases match the exact upper-case type names; a connected network whose
                    // name is neither "WIFI" nor "MOBILE" yields "unknown".
                    switch (type) {
                        case "WIFI":

                            netWorkTypeName = NETWORK_TYPE_WIFI;
                            break;
                        case "MOBILE":
                            // A non-empty default proxy host makes the mobile link "wap" before
                            // the radio is looked at. Example: no proxy and an LTE radio give
                            // "3g"; no proxy and EDGE give "2g".
                            String proxyHost = Proxy.getDefaultHost();
                            netWorkTypeName = TextUtils.isEmpty(proxyHost)
                                    ? (isFastMobileNetwork(context) ? NETWORK_TYPE_3G : NETWORK_TYPE_2G)
                                    : NETWORK_TYPE_WAP;
                            break;
                        default:
                            netWorkTypeName = NETWORK_TYPE_UNKNOWN;
                            break;
                    }
                }
            }
        }
        return netWorkTypeName;
    }


    /**
     * Mobile network type identification
     *
     * @param context Context
     * @return 快速移动网络判定：3G以上为快网络，2G为普通网络
     */
    private static boolean isFastMobileNetwork(Context context) {
        final TelephonyManager manager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a TelephonyManager the radio cannot be checked, so the link counts as slow and
        // getNetWorkTypeName reports "2g".
        if (manager == null) return false;
        // Each listed radio type has a fixed answer: the EVDO, HSDPA, HSUPA, HSPA, HSPA+, UMTS,
        // TD-SCDMA, EHRPD, LTE and NR cases are fast; 1xRTT, CDMA, EDGE, GPRS and iDEN are slow.
        switch (manager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                /**
                 * 2G：  iDen, GSM, CDMA
                 * iDen(integrated Digital Enhanced Network) 数字移动无线电专用网（将语音，数据和图像组合在一起的移动网标准）
                 * GSM(global system for Mobile communications) 全球移动通信系统
                 * CDMA(foe Code Division Multiple Access) 码分多址
                 */
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                /**
                 * LTE(long term evolution) 长期演进
                 * 3.9G, 4G: LTE
                 */
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                /**
                 * 3G: HSPA+
                 */
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return true;
            case TelephonyManager.NETWORK_TYPE_NR:
                return true;
            // Unknown and any radio type not listed above count as slow.
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return false;
        }
    }

}
