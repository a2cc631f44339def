/*
 * Submits a new car for the signed-in user and tells AddCarActivity when the submission is
 * accepted. The view is put into its loading state first, and later leaves it through onSucceed or
 * onError.
 */
package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.model.api.CarRentalModel
import cn.seldenor.yunda.carrental.model.bean.AddCarBean
import cn.seldenor.yunda.carrental.model.param.AddCarParam
import cn.seldenor.yunda.carrental.ui.activity.AddCarActivity
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.utils.SPUtils
import rx.Observer

class AddCarPresenter : BasePresenter<AddCarActivity>() {
    /**
     * 添加车辆
     */
    fun addCar(param: AddCarParam) {
        mView.showLoading();
        // The stored credentials are written into the caller's param object in place. The casts
        // expect SPUtils to return an Int and a String.
        param.uid = SPUtils.get(mView, "uid", 0) as Int
        param.token = SPUtils.get(mView, "token", "") as String
        observerListener(CarRentalModel.getInstance().addCar(param), mView, object : Observer<AddCarBean> {
            override fun onCompleted() {
                mView.onSucceed();
            }

            override fun onNext(t: AddCarBean) {
                // A reply whose status is not 200 triggers no call here, yet onCompleted still
                // follows, so the view then sees only onSucceed.
                if (t.status == 200) {
                    mView.addCarSuccess();
                }
            }

            override fun onError(e: Throwable?) {
                mView.onError();
            }
        });
    }

}
