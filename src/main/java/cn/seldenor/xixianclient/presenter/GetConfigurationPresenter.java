/*
 * Loads server-side settings into static fields of NetConfig and EncryptUtil at runtime.
 * getConfigInfo fetches connection settings, writes them, then calls ConfigView.getConfigSuccess;
 * after a failed request it schedules itself again in 3 seconds. getEncryptstate fetches an
 * encryption flag, contact values, feature switches and voice prompt texts. It writes them without
 * calling the view and without retrying. Both subscriptions go into the base class's
 * compositeSubscription, and both methods write shared static state that other code reads
 * afterwards.
 */
package cn.seldenor.xixianclient.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.seldenor.xixianclient.presenter.view.ConfigView;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.constant.NetConfig;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.ConfigBean;
import vellanix.ezcx.net.apublic.model.entity.EncryptBean;
import vellanix.ezcx.net.apublic.utils.EncryptUtil;
import vellanix.ezcx.net.apublic.utils.RegularUtil;

import rx.Observer;

public class GetConfigurationPresenter extends BasePresenter {

    /**
     * Used only as the transformer argument in both requests.
     */
    Context context;
    ConfigView view;
    public GetConfigurationPresenter(Context context,ConfigView view) {
        this.context=context;
        this.view=view;
    }
    /**
     * 获取配置信息，失败时3秒后重试
     */
    public void getConfigInfo() {

        compositeSubscription.add(ApiModel.getInstance()
                .getConfig()
                .compose(new SchedulerMapTransformer<>(context))
                .subscribe(new Observer<ConfigBean>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {
                                   // The Handler posts to the looper of the thread running
                                   // onError. Each failure schedules exactly one new attempt, with
                                   // no count kept, so repeated failures retry every 3000 ms, and
                                   // each new request is added to compositeSubscription like the
                                   // first.
                                   new Handler().postDelayed(new Runnable() {
                                       @Override
                                       public void run() {
                                           getConfigInfo();
                                       }
                                   },3000);

                               }


                               @Override
                               public void onNext(ConfigBean baseBean) {
                                   // A response without data is ignored: NetConfig keeps its old
                                   // values, getConfigSuccess is not called, and no retry is
                                   // scheduled because onError was not reached.
                                   if (baseBean.data != null) {
                                       NetConfig.redis_host = baseBean.data.redis_host;
                                       NetConfig.wokerman_host = baseBean.data.wokerman_host;
                                       String redis_password = baseBean.data.redis_password;
                                       // A null or empty password falls back to a fixed constant
                                       // string instead of being stored as given.
                                       if (redis_password != null && !redis_password.isEmpty()) {
                                           NetConfig.redis_pwd = redis_password;
                                       } else {
                                           NetConfig.redis_pwd = "REDIS_PASSWORD_PLACEHOLDER";
                                       }

                                       NetConfig.redis_port = baseBean.data.redis_port;
                                       NetConfig.wokerman_port = baseBean.data.wokerman_port;
                                       NetConfig.redis_perfix = baseBean.data.redis_perfix;
                                       // Called only after every field above has been written, so
                                       // the view can read NetConfig from this point on.
                                       view.getConfigSuccess();
                                   }
                               }
                           }

                ));

    }

    //获取加密状态及其他开关配置
    public void getEncryptstate() {
        compositeSubscription.add(ApiModel.getInstance().getEncryptstate()
                .compose(new SchedulerMapTransformer<EncryptBean>(context))
                .subscribe(new Observer<EncryptBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(EncryptBean encryptBean) {
                        if (encryptBean != null) {
                            // Any encrypt_state other than the text "0" turns encryption on; for
                            // example, "1" and a missing value both give true.
                            EncryptUtil.isEncrypt = !"0".equals(encryptBean.data.encrypt_state);
                            NetConfig.phone = encryptBean.data.phone;

                            NetConfig.kefu = encryptBean.data.customer_service_site;
                            // Each switch is true only for the exact lowercase text "open"; "OPEN"
                            // or "close" give false.
                            NetConfig.isWithdrawOpen = encryptBean.data.withdrawClose.equals("open");
                            NetConfig.isOpenTim = encryptBean.data.set_tim.equals("open");
                            //是否开启人脸识别
                            NetConfig.isOpenFace = encryptBean.data.face_recognition.equals("open");
                            //配置语音播报词条
                            if (!TextUtils.isEmpty(encryptBean.data.people_voice.confirm)) {
                                // Each voice prompt is replaced only when the server sends
                                // non-empty text, so an empty value keeps the current prompt.
                                NetConfig.confirm = encryptBean.data.people_voice.confirm;
                            }
                            if (!TextUtils.isEmpty(encryptBean.data.people_voice.receive)) {
                                NetConfig.receive = encryptBean.data.people_voice.receive;
                            }
                            if (!TextUtils.isEmpty(encryptBean.data.people_voice.arrive)) {
                                String arrive = encryptBean.data.people_voice.arrive;
                                // If RegularUtil.isConSpeCharacters returns false for the last
                                // character, that one character is dropped. For example, with a
                                // false result for "c", "abc" is stored as "ab"; a true result
                                // stores the text unchanged.
                                if (!RegularUtil.isConSpeCharacters(arrive.substring(arrive.length() - 1)))
                                    arrive = arrive.substring(0, arrive.length() - 1);
                                NetConfig.arrive = arrive;
                            }
                            // The sfc_ prompts keep the same rule as confirm and receive: stored
                            // as sent, without the last-character trimming applied to arrive.
                            if (!TextUtils.isEmpty(encryptBean.data.people_voice.sfc_wait)) {
                                NetConfig.sfcWait = encryptBean.data.people_voice.sfc_wait;
                            }
                            if (!TextUtils.isEmpty(encryptBean.data.people_voice.sfc_appointment)) {
                                NetConfig.sfcAppointment = encryptBean.data.people_voice.sfc_appointment;
                            }
                            if (!TextUtils.isEmpty(encryptBean.data.people_voice.sfc_ride)) {
                                NetConfig.sfcRide = encryptBean.data.people_voice.sfc_ride;
                            }
                            if (!TextUtils.isEmpty(encryptBean.data.people_voice.sfc_destination)) {
                                NetConfig.sfcDestination = encryptBean.data.people_voice.sfc_destination;
                            }
                            if (!TextUtils.isEmpty(encryptBean.data.people_voice.sfc_start)) {
                                NetConfig.sfcStart = encryptBean.data.people_voice.sfc_start;
                            }
                            if (!TextUtils.isEmpty(encryptBean.data.people_voice.sfc_trip)) {
                                NetConfig.sfcTrip = encryptBean.data.people_voice.sfc_trip;
                            }
                            if (!TextUtils.isEmpty(encryptBean.data.people_voice.sfc_pay)) {
                                NetConfig.sfcPay = encryptBean.data.people_voice.sfc_pay;
                            }
                            // The two payment prompts follow the same keep-current-if-empty rule
                            // and are stored without trimming.
                            if (!TextUtils.isEmpty(encryptBean.data.people_voice.remind_passenger_pay)) {
                                NetConfig.remindPassengerPay = encryptBean.data.people_voice.remind_passenger_pay;
                            }
                            if (!TextUtils.isEmpty(encryptBean.data.people_voice.passenger_money_arrive)) {
                                NetConfig.passengerMoneyArrive = encryptBean.data.people_voice.passenger_money_arrive;
                            }

                        }
                    }
                }));
    }
}
