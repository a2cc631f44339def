/*
 * Observable transformer that subscribes on the io scheduler and delivers results on the Android
 * main thread.
 */
package vellanix.ezcx.net.apublic.http.transformer;

import android.content.Context;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 请求线程切换：io 线程请求，主线程回调，数据原样传递
 */
public class RequestTransformer<T> implements Observable.Transformer<T, T> {

    protected Context context;

    public RequestTransformer(Context context) {
        this.context = context;
    }

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
