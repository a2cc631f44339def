/*
 * Lazily created singleton client for the ride-sharing API. getServiceClass hands RideService to
 * BaseModel, and each method returns an Rx Observable without subscribing to it.
 */
package cn.seldenor.yueyun.ridesharing.model;

import cn.seldenor.yueyun.ridesharing.api.RideService;
import rx.Observable;
import vellanix.ezcx.net.apublic.base.BaseModel;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 顺风车接口（RidesharingClient 为同一客户端）
 */
public class RideModel extends BaseModel<RideService, RideModel> {

    private static RideModel instance;

    /**
     * Protected so that outside code goes through getInstance, while subclasses such as
     * RidesharingClient can still extend it.
     */
    protected RideModel() {
    }

    public static RideModel getInstance() {
        if (instance == null) {
            synchronized (RideModel.class) {
                // The check is repeated inside the lock so two threads passing the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new RideModel();
                }
            }
        }
        return instance;
    }

    @Override
    protected Class<RideService> getServiceClass() {
        return RideService.class;
    }

    public Observable<BaseBean> deleteMessage(int uid, String token, int id) {
        return getService().deleteMessage(uid, token, id);
    }

    public Observable<BaseBean> markMessageRead(int uid, String token, int id) {
        // Marking a message read goes through the shared ApiModel rather than RideService.
        return vellanix.ezcx.net.apublic.model.api.ApiModel.getInstance().readmessage(uid, token, id);
    }
}
