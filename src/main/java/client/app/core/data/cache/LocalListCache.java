/*
 * Keeps one list of objects in an eagerly created static instance. clear empties that list, while
 * the final field keeps the same list object.
 */
package client.app.core.data.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * 内存列表缓存
 */
public class LocalListCache {
    private static final LocalListCache instance = new LocalListCache();
    private final List<Object> list = new ArrayList<Object>();

    public static LocalListCache getInstance() {
        return instance;
    }

    public void clear() {
        list.clear();
    }
}
