/*
 * Retrofit interface for the ride-sharing endpoints, used by RideModel through getService.
 */
package cn.seldenor.yueyun.ridesharing.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 顺风车接口定义
 */
public interface RideService {

    /**
     * Form-encoded POST sending uid, token and id as fields, answered with a BaseBean.
     */
    @FormUrlEncoded
    @POST("api/message/delete")
    Observable<BaseBean> deleteMessage(@Field("uid") int uid, @Field("token") String token, @Field("id") int id);
}
