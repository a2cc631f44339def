/*
 * Keeps the attached view in two aliased fields and every request subscription in one
 * CompositeSubscription, also aliased. observerListener subscribes through
 * SchedulerMapTransformer; detach cancels all subscriptions and clears the view.
 */
package vellanix.ezcx.net.apublic.base;

import android.content.Context;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;

public class BasePresenter<V> {

    public V mView;
    // 同 mView
    protected V view;

    protected CompositeSubscription compositeSubscription = new CompositeSubscription();
    // 同 compositeSubscription
    protected CompositeSubscription subscription = compositeSubscription;

    public void attach(V v) {
        mView = v;
        view = v;
    }

    public void detach() {
        // In RxJava 1 a CompositeSubscription stays unsubscribed, so requests added after detach
        // are cancelled at once.
        compositeSubscription.unsubscribe();
        mView = null;
        view = null;
    }

    protected <T> void observerListener(Observable<T> observable, Context context, Observer<T> observer) {
        compositeSubscription.add(observable.compose(new SchedulerMapTransformer<T>(context)).subscribe(observer));
    }
}
