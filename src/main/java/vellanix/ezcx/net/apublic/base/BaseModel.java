/*
 * Gives each API model a Retrofit proxy of its service interface, all built on one static
 * Retrofit. getService re-creates its cached proxy when getRetrofit hands back a different
 * instance, and getRetrofit rebuilds only when NetConfig.baseUrl() changes. fields strips null
 * entries from parameter maps before subclasses send them.
 */
package vellanix.ezcx.net.apublic.base;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import vellanix.ezcx.net.apublic.common.constant.NetConfig;

/**
 * 网络请求基类，S 为 Retrofit 接口，M 为具体的 Model
 */
public abstract class BaseModel<S, M> {

    private static Retrofit retrofit;
    private S service;
    private Retrofit serviceRetrofit;

    protected BaseModel() {
    }

    protected abstract Class<S> getServiceClass();

    protected S getService() {
        Retrofit r = getRetrofit();
        // Comparing by identity catches a Retrofit rebuilt for a new address, so a proxy tied to
        // the old address is not reused.
        if (service == null || serviceRetrofit != r) {
            service = r.create(getServiceClass());
            serviceRetrofit = r;
        }
        return service;
    }

    //同一地址只建一次
    public static synchronized Retrofit getRetrofit() {
        String url = NetConfig.baseUrl();
        // Retrofit requires a base URL that ends in a slash, which NetConfig.baseUrl guarantees.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(new OkHttpClient.Builder().build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    //表单不能带空值
    protected static Map<String, Object> fields(Map<String, ?> params) {
        // A null params map gives an empty map; for example {"a": 1, "b": null} yields {"a": 1}.
        Map<String, Object> map = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    map.put(e.getKey(), e.getValue());
                }
            }
        }
        return map;
    }
}
