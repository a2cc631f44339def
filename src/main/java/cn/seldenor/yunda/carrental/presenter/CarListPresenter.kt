/*
 * Drives CarListActivity: it pages through the owner's cars and changes one car's state. Both
 * methods attach the stored uid and token and show loading first. Under the Rx Observer contract,
 * the success callback comes before onSucceed, and onError replaces both on failure.
 */
package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.model.api.CarRentalModel
import cn.seldenor.yunda.carrental.model.bean.OwnerCarListBean
import cn.seldenor.yunda.carrental.model.param.PageListParam
import cn.seldenor.yunda.carrental.model.param.UpdateCarStateParam
import cn.seldenor.yunda.carrental.ui.activity.CarListActivity
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.model.entity.BaseBean
import vellanix.ezcx.net.apublic.utils.SPUtils
import rx.Observer

class CarListPresenter : BasePresenter<CarListActivity>() {

    fun getOwnerCarList(page: Int) {
        mView.showLoading()
        val param = PageListParam()
        param.uid = SPUtils.get(mView, "uid", 0) as Int
        param.token = SPUtils.get(mView, "token", "") as String
        // The page number is passed through without any check. Which page comes first is decided
        // by the server.
        param.page = page
        observerListener(CarRentalModel.getInstance().getOwnerCarList(param), mView, object : Observer<OwnerCarListBean> {
            override fun onCompleted() {
                mView.onSucceed();
            }

            override fun onNext(t: OwnerCarListBean) {
                if (t.status == 200) {
                    // Only the devices list inside data is passed on. A status other than 200
                    // leaves the list unchanged.
                    mView.getOwnerCarListSuccess(t.data.devices)
                }
            }

            override fun onError(e: Throwable?) {
                mView.onError()
            }
        })
    }

    /**
     * Sets a car's state on the server, then reports the requested state back to the view.
     */
    fun updateCarState(carId: Int, state: Int) {
        mView.showLoading()
        val param = UpdateCarStateParam()
        param.uid = SPUtils.get(mView, "uid", 0) as Int
        param.token = SPUtils.get(mView, "token", "") as String
        param.car_id = carId
        param.state = state
        observerListener(CarRentalModel.getInstance().updateCarState(param), mView, object : Observer<BaseBean> {
            override fun onCompleted() {
                mView.onSucceed();
            }

            override fun onNext(t: BaseBean) {
                if (t.status == 200) {
                    // The state echoed here is the argument the caller passed in, not a value read
                    // from the reply; BaseBean carries only the status that is checked.
                    mView.updateCarStateSuccess(state)
                }
            }

            override fun onError(e: Throwable?) {
                mView.onError()
            }
        })
    }

}
