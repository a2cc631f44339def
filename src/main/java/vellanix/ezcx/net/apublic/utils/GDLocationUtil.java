/*
 * Wraps one AMap location client: set a listener and options, then start; stop pauses updates, and
 * destroy stops and releases the client.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位封装
 */
public class GDLocationUtil {

    private final AMapLocationClient client;

    public GDLocationUtil(Context context) {
        // Built on the application context, so the client is not handed the caller's Activity.
        client = new AMapLocationClient(context.getApplicationContext());
    }

    public void setLocationListener(AMapLocationListener listener) {
        client.setLocationListener(listener);
    }

    /** interval 毫秒（<=0 用 2000）；needAddress 返回地址；once 只定位一次 */
    public void setLocationOptions(long interval, boolean needAddress, boolean once) {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A zero or negative interval falls back to 2000 ms, e.g. 0 becomes 2000 while 5000 stays
        // 5000.
        option.setInterval(interval > 0 ? interval : 2000);
        option.setNeedAddress(needAddress);
        option.setOnceLocation(once);
        client.setLocationOption(option);
    }

    public void startLocation() {
        client.startLocation();
    }

    public void stopLocation() {
        client.stopLocation();
    }

    public void destroy() {
        // Stops updates before onDestroy releases the client.
        client.stopLocation();
        client.onDestroy();
    }
}
