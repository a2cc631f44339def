/*
 * Loads one car by id for CarAuditingActivity. Stored credentials and the id are packed into a
 * GetCarInfoParam, and only a status-200 reply is passed on to the view.
 */
package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.model.api.CarRentalModel
import cn.seldenor.yunda.carrental.model.bean.CarInfoBean
import cn.seldenor.yunda.carrental.model.param.GetCarInfoParam
import cn.seldenor.yunda.carrental.ui.activity.CarAuditingActivity
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.utils.SPUtils
import rx.Observer

class CarAuditingPresenter : BasePresenter<CarAuditingActivity>() {

    fun getCarInfoByID(carId: Int) {
        mView.showLoading()
        val param = GetCarInfoParam()
        param.uid = SPUtils.get(mView, "uid", 0) as Int
        param.token = SPUtils.get(mView, "token", "") as String
        // The id is sent exactly as given, and no check is made on it here.
        param.car_id = carId
        observerListener(CarRentalModel.getInstance().getCarInfoByID(param), mView, object : Observer<CarInfoBean> {
            override fun onCompleted() {
                mView.onSucceed();
            }

            override fun onError(e: Throwable?) {
                mView.onError()
            }

            override fun onNext(t: CarInfoBean) {
                // Only the car object nested inside data reaches the view. Any other status ends
                // silently, and onSucceed still runs afterwards through onCompleted.
                if (t.status == 200) {
                    mView.getCarInfoByIDSuccess(t.data.car)
                }
            }

        })
    }

}
