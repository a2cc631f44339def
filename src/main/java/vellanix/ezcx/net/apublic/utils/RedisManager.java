/*
 * Reads a whole Redis list, turns each element into a T parsed from JSON, and hands a non-empty
 * list to a listener, optionally on the main thread. Setters must be called before connctRedis,
 * which starts the read. Unless isReadOne is set, each read sleeps for the read interval and then
 * submits itself to the thread pool again, so reading repeats until destory drops the pool.
 * Failures close the Jedis connection, and the next read opens a new one with the settings current
 * at that time.
 */
package vellanix.ezcx.net.apublic.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import redis.clients.jedis.Jedis;

public class RedisManager<T> {
    private String host = "";
    private int port = -1;
    private String auth;
    private Jedis mJedis;
    private int select = 0;//选择库
    private boolean isReadOne = false;//是否是读取一次就结束
    private T t;
    private String redisKey = "";
    private ExecutorService mExecutorService;
    private RedisThread mRedisThread;
    private RedisDataListener<T> mRedisDataListener;
    private boolean resultOnUIthread = false;
    Handler mainThread = new Handler(Looper.getMainLooper());
    /**
     * Pause between reads in milliseconds, 5000 by default and changed by setReadTime; it also
     * applies after a failed read.
     */
    private long time = 5 * 1000;
    private RedisManager mRedisManager;
    private String redis_perfix;
    /**
     * One list is reused for every read: getRedisData clears and refills it, so a listener that
     * keeps the list sees it change on the next read.
     */
    List<T> jedisList = new ArrayList<>();
    /**
     * 设置密码
     */
    public void setAuth(String auth) {
        this.auth = auth;
    }

    /**
     * 设置IP
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * 设置key
     */
    public void setRedisKey(String redisKey) {
        this.redisKey = redisKey;
    }

    /**
     * 设置Port
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * 设置选择库
     */
    public void setSelect(int select) {
        this.select = select;
    }

    /**
     * 设置是否读取一次（进程）
     */
    public void setIsReadOne(boolean isReadOne) {
        this.isReadOne = isReadOne;
    }

    /**
     * 设置返回哪个线程
     */
    public void setResultOnUIthread(boolean resultOnUIthread) {
        this.resultOnUIthread = resultOnUIthread;
    }

    /**
     * 设置读取间隔（毫秒）
     */
    public void setReadTime(long time) {
        this.time = time;
    }

    public void connctRedis() {
        Thread currentThread = Thread.currentThread();
        if (currentThread == null) return;
            // Off the main thread the read runs at once on the calling thread; on the main thread
            // it is handed to a cached pool so the Redis I/O does not run there.
            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                readRedisData(currentThread);
            } else {
                if (mExecutorService == null) {
                    mExecutorService = Executors.newCachedThreadPool();
                }
                if (mRedisThread == null) {
                    // The single RedisThread is reused, so repeated calls submit the same runnable
                    // again rather than new ones.
                    mRedisThread = new RedisThread();
                }
                mExecutorService.execute(mRedisThread);
            }
        }


    private List<T> getRedisData() {
            // The connection opens lazily with the host, port, password and database index set at
            // that moment; later setter calls take effect only after close has dropped it.
            if (mJedis == null) {
                mJedis = new Jedis(host, port);//连接
                mJedis.auth(auth);
                mJedis.select(select);
            }
            // The range 0 to -1 reads the list from its first to its last element. A failure here
            // is not caught in this method; it reaches readRedisData, which disconnects.
            List<String> strings = this.mJedis.lrange(redisKey, 0, -1);

            try {
                // tClass comes from the type argument of this object's generic superclass, so T
                // resolves only for a subclass naming a concrete type, such as an anonymous new
                // RedisManager<Foo>(){}. Any failure here or while parsing is swallowed, leaving
                // the list empty or holding only the elements parsed before it.
                if(tClass==null)tClass = getTClass(this);
                jedisList.clear();//每次清空 否者list  越就累积
                for (int i = 0; i < strings.size(); i++) {
                    t = JsonUtils.parseJsonToBean(strings.get(i), tClass);
                    jedisList.add(t);
                }
            } catch (Exception e) {

            }
            return jedisList;
        }


    private void readRedisData(Thread currentThread) {
        try {
            mRedisData = getRedisData();
            // An empty list, including one left empty by a parse failure, sends no callback.
            if (mRedisData != null && mRedisData.size() > 0) {
                if (resultOnUIthread) {
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            mRedisDataListener.getRedisData(mRedisData);
                        }
                    });
                } else {
                    mRedisDataListener.getRedisData(mRedisData);
                }
            }
        } catch (Exception e) {
            disConnectRedis();
            Log.e("redisException", e.getMessage());
        } finally {
            // Rescheduling follows success and failure alike; once destory has set the pool to
            // null, the check below ends the loop after the current sleep.
            if (!isReadOne) {
                SystemClock.sleep(time);//每一次休眠time
                if (currentThread != null && mExecutorService != null) {
                    mExecutorService.execute(currentThread);
                }
            }
        }
    }


    private void disConnectRedis() {
            // close() does network I/O, so on the main thread it is moved to the pool, made here
            // when no read has made it yet or destory() has already dropped it.
            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                close();
            } else {
                if (mExecutorService == null) {
                    mExecutorService = Executors.newCachedThreadPool();
                }
                mExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        close();
                    }
                });
            }


    }

    private void close() {
        if (mJedis != null) {
            mJedis.close();
            mJedis = null;
        }
    }

    /**
     * Clears isReadOne and drops the thread and pool references without shutting the pool down, so
     * a read already running finishes its sleep and then finds no pool to resubmit to.
     */
    public void destory() {
        isReadOne = false;
        disConnectRedis();
        if (mRedisThread != null) {
            mRedisThread = null;
        }
        if (mExecutorService != null) {
            mExecutorService = null;
        }
    }

    List<T> mRedisData;

    private class RedisThread extends Thread {
        @Override
        public void run() {
            readRedisData(mRedisThread);
        }
    }

    public void setReidsDataListener(RedisDataListener<T> redisDataListener) {
        this.mRedisDataListener = redisDataListener;
    }

    public interface RedisDataListener<T> {
        void getRedisData(List<T> t);
    }

    private Class<T> tClass;

    private Class<T> getTClass(Object o) {
        return (Class<T>)
                ((ParameterizedType)(o.getClass().
                        getGenericSuperclass())).getActualTypeArguments()[0];
    }
}
