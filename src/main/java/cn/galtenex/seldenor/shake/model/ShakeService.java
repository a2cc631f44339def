/*
 * Declares the shake publish call as a form-encoded POST to api/shake/publish, with each map entry
 * sent as one form field; Retrofit builds the implementation.
 */
package cn.galtenex.seldenor.shake.model;

import java.util.Map;

import cn.galtenex.seldenor.shake.model.entity.PublishShakeBean;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 摇一摇接口定义
 */
public interface ShakeService {

    @FormUrlEncoded
    @POST("api/shake/publish")
    Observable<PublishShakeBean> publishOrder(@FieldMap Map<String, Object> params);
}
