/*
 * Runs the splash screen's start-up network checks and routes the view by each result. An update
 * check hands update data to the view on status 200 and otherwise falls through to loading the car
 * type; the advert check either opens the advert screen and closes the splash or lets the view
 * move on. Authorization is checked synchronously over OkHttp on a worker thread, recording the
 * time of a pass. Each Rx request is added to compositeSubscription.
 */
package cn.seldenor.xixianclient.presenter;

import android.content.Intent;
import android.util.Log;

import cn.seldenor.xixianclient.ui.activity.AdvertActivity;
import cn.seldenor.xixianclient.ui.activity.SplashActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.CarType_2Bean;
import vellanix.ezcx.net.apublic.model.entity.GuildeImageBean;
import vellanix.ezcx.net.apublic.model.entity.UpdateInfoBean;
import vellanix.ezcx.net.apublic.utils.JsonUtils;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;

import rx.Observer;

public class CheckVersionPresenter extends BasePresenter<SplashActivity> {


    public void checkUpdateInfo(int versionCode) {
        // Without an attached view nothing is requested, since every callback calls into mView.
        if (mView == null) return;
        compositeSubscription.add(ApiModel.getInstance()
                .checkUpdateInfo(1, 0, versionCode)
                .compose(new SchedulerMapTransformer<UpdateInfoBean>(mView))
                .subscribe(new Observer<UpdateInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.onError();
                    }

                    @Override
                    public void onNext(UpdateInfoBean updateInfoBean) {
                        if (updateInfoBean.getStatus() == 200) {
                            mView.onCheckUpdateInfoSuccess(updateInfoBean.getData());
                        } else {
                            // Any non-200 status skips the update path and goes on to the car type
                            // request.
                            getCarType();
                        }
                    }
                })
        );
    }

    public boolean checkAuthorizetion() {
        // The POST runs in a FutureTask on a new thread, and task.get() below makes the caller
        // wait for its Boolean.
        final FutureTask<Boolean> task = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                OkHttpClient myClient = new OkHttpClient();
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                formBodyBuilder.add("auth_key", "YOUR_AUTH_KEY");
                formBodyBuilder.add("auth_url", "api.customer.example");
                Request myRequ = new Request.Builder()
                        .url("http://auth.example/api/user/authorizetion")
                        .post(formBodyBuilder.build())
                        .build();
                Response myResponse = myClient.newCall(myRequ).execute();
                if (myResponse.isSuccessful()) {
                    String data = myResponse.body().string();
                    Log.e("---", data);
                    // A pass means the body contains "200" anywhere, not a parsed status field;
                    // its time is then saved under checkAuthorTime.
                    if (data.contains("200")) {
                        long nowTime = System.currentTimeMillis();
                        SPUtils.put(mView, "checkAuthorTime", nowTime);
                        return true;
                    } else {
                        // On a refusal the dialog text is built around the error_desc field of the
                        // reply.
                        String message = JsonUtils.getFieldValue(data, "error_desc");
                        mView.showDialog("您的" + message + "请联系示例公司授权信息");
                    }
                } else {
                    // A non-2xx HTTP reply shows a toast and returns false.
                    ToastSingleUtil.showShort(mView, "网络错误");
                }
                return false;
            }
        });
        new Thread(task).start();
        // Interruption, or any exception thrown inside call(), surfaces from get() and yields
        // false.
        try {
            return task.get().booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取启动页广告
     */
    public void checkAdvert() {
        // The advert check time is stored before the request, so it is recorded even when the
        // request fails.
        long nowTime = System.currentTimeMillis();
        SPUtils.put(mView, "checkAdvertTime", nowTime);
        Map<String, Object> params = new HashMap<>();
        params.put("type", 3);
        compositeSubscription.add(ApiModel.getInstance()
                .guideImage(params)
                .compose(new SchedulerMapTransformer<GuildeImageBean>(mView))
                .subscribe(new Observer<GuildeImageBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toNext();
                    }

                    @Override
                    public void onNext(GuildeImageBean guildeImageBean) {
                        // A non-200 status and a network error both continue through toNext.
                        if (guildeImageBean.getStatus() == 200) {
                            startAdvertActivity(guildeImageBean.data.img);
                        } else {
                            mView.toNext();
                        }
                    }
                })
        );
    }

    private void startAdvertActivity(String url) {
        // The image address travels as the "url" extra; finishing the splash keeps it out of the
        // back stack.
        Intent i = new Intent(mView, AdvertActivity.class);
        i.putExtra("url", url);
        mView.startActivity(i);
        mView.finish();
    }


    public void getCarType() {
        compositeSubscription.add(ApiModel.getInstance()
                .getCarType()
                .compose(new SchedulerMapTransformer<CarType_2Bean>(mView))
                .subscribe(new Observer<CarType_2Bean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.getCarTypeError();
                    }

                    @Override
                    public void onNext(CarType_2Bean carType_2Bean) {
                        // Status 200 passes data.serviceID to the view; any other status or an
                        // error calls getCarTypeError.
                        if (carType_2Bean.getStatus() == 200) {
                            mView.getCarType(carType_2Bean.data.serviceID);
                        } else {
                            mView.getCarTypeError();
                        }
                    }
                })
        );
    }


}
