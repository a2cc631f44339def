/*
 * Holds a single object in an eagerly created static instance. Each set replaces the previous
 * value.
 */
package client.app.core.data.cache;

/**
 * 内存数据缓存
 */
public class LocalDataCache {
    private static final LocalDataCache instance = new LocalDataCache();
    private Object data;

    public static LocalDataCache getInstance() {
        return instance;
    }

    public void set(Object data) {
        this.data = data;
    }
}
