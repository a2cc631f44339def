/*
 * Adds nothing to RequestTransformer; BasePresenter uses it to run requests on io and deliver
 * results on the main thread.
 */
package vellanix.ezcx.net.apublic.common.transformer;

import android.content.Context;

import vellanix.ezcx.net.apublic.http.transformer.RequestTransformer;

/**
 * 请求线程切换（同 RequestTransformer）
 */
public class SchedulerMapTransformer<T> extends RequestTransformer<T> {

    public SchedulerMapTransformer(Context context) {
        super(context);
    }
}
