package subscriber;

import rx.Subscriber;

/**
 * 接口回调：onNext 收到数据（含非200状态），onError 网络/解析错误，onCompleted 结束
 */
public abstract class ApiCallback<T> extends Subscriber<T> {
}
