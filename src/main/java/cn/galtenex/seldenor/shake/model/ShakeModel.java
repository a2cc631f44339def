/*
 * Creates one shared ShakeModel on first use and exposes the shake order publish request. It
 * passes the caller's map through the base class's fields() to the service named by
 * getServiceClass, and returns the reply as an Observable.
 */
package cn.galtenex.seldenor.shake.model;

import java.util.Map;

import cn.galtenex.seldenor.shake.model.entity.PublishShakeBean;
import rx.Observable;
import vellanix.ezcx.net.apublic.base.BaseModel;

/**
 * 摇一摇接口
 */
public class ShakeModel extends BaseModel<ShakeService, ShakeModel> {

    private static ShakeModel instance;

    /**
     * The null check is repeated inside the lock so that two threads that both saw null create
     * only one instance.
     */
    public static ShakeModel getInstance() {
        if (instance == null) {
            synchronized (ShakeModel.class) {
                if (instance == null) {
                    instance = new ShakeModel();
                }
            }
        }
        return instance;
    }

    @Override
    protected Class<ShakeService> getServiceClass() {
        return ShakeService.class;
    }

    public Observable<PublishShakeBean> publishOrder(Map<String, Object> params) {
        return getService().publishOrder(fields(params));
    }
}
